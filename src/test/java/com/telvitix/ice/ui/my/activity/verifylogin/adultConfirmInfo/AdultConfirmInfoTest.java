/*
 * Goes through special-group certification as a certified user. It picks the type in the option
 * picker, fills two photo slots (one from the camera, one from the album), gets an SMS code and
 * submits after agreeing to the terms. It then opens "my certification" through the tab row and
 * expects the submitted name, type and masked phone in its rows. picture writes real JPEG files,
 * and photo answers the form's own activity request so that the form loads them as a real result
 * would.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo;

import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.keys;
import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.pick;
import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentityShowActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.LoginTest;
import com.telvitix.ice.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Special-group certification: type, two photos (camera, album), SMS code, upload. */
@RunWith(RobolectricTestRunner.class)
public class AdultConfirmInfoTest {

    /** A picture as the camera or the gallery hands it over. */
    private static File picture(String path) throws Exception {
        // Writes a black 640x480 JPEG at path, creating any missing parent directories.
        File file = new File(path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps a photo slot, chooses camera or album in the popup and answers the started activity with a picture. */
    private static void photo(Activity form, int slot, int choice, String camera) throws Exception {
        // The slot opens a popup, and the tapped choice starts an activity for a result.
        form.findViewById(slot).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        // The intent the form asked for is answered as it stands, so the form's result handling
        // sees its own request.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // For the camera, the file is written at the path named camera under the image cache
        // directory and the returned data stays empty; for the album, the picture's Uri is put
        // into the returned data.
        if (camera != null) picture(FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, camera));
        else data.setData(Uri.fromFile(picture(form.getCacheDir() + "/gallery/letter.jpg")));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, data);
    }

    @Test
    public void specialGroupCertificationIsUploadedAndShown() throws Exception {
        Screens.loginCertified("13810100034");
        // a media store that takes the camera's file path (_data), as on Android 9 and earlier; Robolectric's refuses it
        Robolectric.buildContentProvider(Screens.MediaStoreVideos.class).create(MediaStore.AUTHORITY);
        AdultConfirmInfoActivity form = Robolectric.buildActivity(AdultConfirmInfoActivity.class).setup().get();
        keys(form.findViewById(R.id.certinfo_text), "冰雪俱乐部");
        form.findViewById(R.id.ll_adult_type).performClick();
        // Selecting the second row of the first column must give "企业".
        pick(1);
        assertEquals("企业", ((TextView) form.findViewById(R.id.tv_adult)).getText().toString());
        photo(form, R.id.iv_Identity, R.id.tv_popup_photo, "identity");
        photo(form, R.id.iv_letter, R.id.tv_popup_album, null);
        assertNotNull(((ImageView) form.findViewById(R.id.iv_Identity)).getDrawable());
        assertNotNull(((ImageView) form.findViewById(R.id.iv_letter)).getDrawable());

        EditText phone = form.findViewById(R.id.adult_phone_edit);
        // Ten digits must be refused with a toast when a code is requested; the "4" typed next
        // makes eleven digits, and the code request then goes through.
        keys(phone, "1381010003");
        form.findViewById(R.id.resend_text).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        keys(phone, "4");
        String code = Screens.printedCode("13810100034", () -> {
            form.findViewById(R.id.resend_text).performClick();
            toast("验证码已发送");
        });
        keys(form.findViewById(R.id.verificationCodeView), code);
        form.findViewById(R.id.next_button).performClick();
        // Without the agreement checkbox, submitting is refused with a toast.
        assertEquals("请同意认证协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.checkbox_adult)).setChecked(true);
        form.findViewById(R.id.next_button).performClick();
        toast("已提交数据");
        // A successful submit starts the main screen.
        assertNotNull(Screens.started(MainActivity.class));

        IdentityShowActivity show = LoginTest.myCertification();
        // The rows load asynchronously, so the test polls until the adapter holds three.
        Screens.until(() -> ((android.support.v7.widget.RecyclerView) show.findViewById(R.id.jr_recycler_view)).getAdapter().getItemCount() == 3);
        android.support.v7.widget.RecyclerView rows = show.findViewById(R.id.jr_recycler_view);
        rows.measure(0, 0);
        // Rows are created only after measure and layout, which the text lookups below need.
        rows.layout(0, 0, 1080, 1920);
        assertNotNull(Screens.shown(rows, "冰雪俱乐部"));
        assertNotNull(Screens.shown(rows, "企业"));
        assertNotNull(Screens.shown(rows, "138****0034"));
    }
}
