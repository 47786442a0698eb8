/*
 * Stand-in for Android-PickerView 4.x view.OptionsPickerView, written from the app's calls: a
 * dialog with a title row ("取消", title, "确定") over one list per level (one level, or three linked
 * levels, e.g. province / city / area). Items show their toString(). It opens at the builder's
 * setSelectOptions (the levels below at their first item); picking an item in a level refills the
 * levels below it; "确定" closes it and
 * hands the chosen index of each level to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private int mLevels;
    private final int[] mSelected = new int[3];
    private final ListView[] mLists = new ListView[3];
    private final List<LevelAdapter> mAdapters = new ArrayList<>();
    private Dialog mDialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        // Passing a second level but no third still builds three lists here, and the third stays
        // empty. The library hides its third wheel when the third level is null.
        mLevels = options2Items == null ? 1 : 3;
        mSelected[0] = mBuilder.option1;
        mSelected[1] = 0;
        mSelected[2] = 0;
        mDialog = null;
    }

    public void show() {
        if (mDialog == null) {
            mAdapters.clear();
            mDialog = createDialog();
        }
        for (int level = 0; level < mLevels; level++) {
            fillLevel(level);
        }
        mDialog.show();
    }

    /** The items of a level for the current selection above it (empty when there are none). */
    private List<T> itemsOf(int level) {
        List<T> items = null;
        if (level == 0) {
            items = mOptions1Items;
        } else if (level == 1) {
            items = get(mOptions2Items, mSelected[0]);
        } else {
            List<List<T>> cities = get(mOptions3Items, mSelected[0]);
            items = get(cities, mSelected[1]);
        }
        return items == null ? Collections.<T>emptyList() : items;
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fillLevel(int level) {
        List<T> items = itemsOf(level);
        if (mSelected[level] >= items.size()) {
            mSelected[level] = Math.max(0, items.size() - 1);
        }
        ListView list = mLists[level];
        mAdapters.get(level).setItems(items);
        list.clearChoices();
        if (!items.isEmpty()) {
            list.setItemChecked(mSelected[level], true);
            list.setSelection(mSelected[level]);
        }
    }

    private void onItemPicked(int level, int position) {
        if (mSelected[level] == position) {
            return;
        }
        mSelected[level] = position;
        mAdapters.get(level).notifyDataSetChanged();
        for (int below = level + 1; below < mLevels; below++) {
            if (mBuilder.isRestoreItem) {
                mSelected[below] = 0;
            }
            fillLevel(below);
        }
    }

    private Dialog createDialog() {
        final Context context = mBuilder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(context, mBuilder.textContentTitle == null ? "" : mBuilder.textContentTitle);
        title.setTextColor(Color.BLACK);
        TextView submit = barText(context, "确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mBuilder.optionsSelectListener != null) {
                    mBuilder.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
                }
            }
        });
        topBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        topBar.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int level = 0; level < mLevels; level++) {
            final int thisLevel = level;
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setDivider(new ColorDrawable(mBuilder.dividerColor));
            list.setDividerHeight(1);
            LevelAdapter adapter = new LevelAdapter();
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemPicked(thisLevel, position);
                }
            });
            mLists[level] = list;
            mAdapters.add(adapter);
            wheels.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 220)));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF057DFF);
        int padding = dp(context, 16);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One level's items as centred rows; the checked row is highlighted. */
    private class LevelAdapter extends BaseAdapter {
        private List<T> mItems = Collections.emptyList();

        void setItems(List<T> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.textSizeContent);
                row.setMinHeight(dp(parent.getContext(), 40));
            }
            row.setText(String.valueOf(mItems.get(position)));
            boolean checked = ((ListView) parent).isItemChecked(position);
            row.setTextColor(checked ? 0xFF2A2A2A : 0xFFA8A8A8);
            row.setBackgroundColor(checked ? 0xFFEFEFEF : Color.TRANSPARENT);
            return row;
        }
    }
}
