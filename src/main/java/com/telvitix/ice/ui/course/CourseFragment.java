/*
 * Shows a scrollable row of sport tabs and three drop-down filter menus, and swaps in one cached
 * CourseDataFragment per tab. initView registers the tab listener and header click handlers, then
 * starts the presenter, whose callback showCourseSection builds the tab and menu lists, each
 * headed by an entry with id 0. Choosing a tab or a menu row updates four filter ids, which are
 * passed as strings to create or refresh the CourseDataFragment of the current tab. The pop-up,
 * its ListView and its adapters exist only after showCourseSection has run, so the filter headers
 * open nothing before data arrives.
 */
package com.telvitix.ice.ui.course;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.CourseSectionResult;
import com.telvitix.ice.ui.course.activity.list.CourseDataFragment;
import com.telvitix.ice.ui.course.activity.list.CourseDataPresenter;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFragment extends BaseFragment implements CourseContract.View ,View.OnClickListener {

    private View mDecorView;
    private LinearLayout grade;
    private LinearLayout sort;
    private LinearLayout price_ll;


    private TextView mGradeTv;
    private TextView sortTv;
    private TextView priceTv;
    private PopupWindow popMenu;
    /**
     * Rows for the three menus, one map per entry with its label under the key "name"; row i
     * matches index i of course, type and price.
     */
    private List<Map<String,String>> menuData1;
    private List<Map<String,String>> menuData2;
    private List<Map<String,String>> menuData3;
    private SimpleAdapter menuAdapter1;
    private SimpleAdapter menuAdapter2;
    private SimpleAdapter menuAdapter3;
    private ListView popListView;

    /**
     * Labels last chosen in each menu; they are written to the header text views and not used for
     * loading.
     */
    private String currentProduct;
    private String currentSort;
    private String currentPrice;
    /**
     * Source lists, each with a leading id-0 entry; tab and menu row positions index into them
     * directly, so they must stay in step with the tabs and the menuData lists.
     */
    private List<CourseSectionResult.DataBean.CommonBean> sport;
    private List<CourseSectionResult.DataBean.CommonBean> course;
    private List<CourseSectionResult.DataBean.CommonBean> type;
    private List<CourseSectionResult.DataBean.CommonBean> price;
    private TabLayout mCourse_exercise_tabLayout;
    /**
     * Current filter ids sent to CourseDataFragment; 0 matches the prepended entry, so the
     * starting state equals choosing the first item everywhere.
     */
    private int mSportId=0;
    private int mCourseId=0;
    private int mTypeId=0;
    private int mPriceId=0;
    /**
     * Which list the shared popListView currently shows: 0 course, 1 type, 2 price; onItemClick
     * uses it to decide which id a position updates.
     */
    private int menuIndex=0;
    private CourseContract.Presenter mPresenter;
    /**
     * One CourseDataFragment per tab position, created on the first visit in showFragment and
     * reused afterwards.
     */
    private SparseArray<CourseDataFragment> dataFragmentSparseArray=new SparseArray<>();
    /**
     * Tab position of the visible CourseDataFragment, so a menu choice refreshes only that one.
     */
    private int mCurrentPosition =0;

    public static CourseFragment getInstance(){
        return new CourseFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course;

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The tab layout is looked up in the activity's decor view rather than in mRootView, so it
        // must exist in the host activity's layout.
        mDecorView = getActivity().getWindow().getDecorView();
        grade = mRootView.findViewById(R.id.supplier_list_product);
        sort = mRootView.findViewById(R.id.supplier_list_sort);
        price_ll = mRootView.findViewById(R.id.supplier_list_price);
        mGradeTv =  mRootView.findViewById(R.id.supplier_list_grade_tv);
        sortTv =  mRootView.findViewById(R.id.supplier_list_sort_tv);
        priceTv =  mRootView.findViewById(R.id.supplier_list_activity_tv);

        mCourse_exercise_tabLayout = ViewFindUtils.find(mDecorView,R.id.course_exercise_tablayout);
        mCourse_exercise_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        grade.setOnClickListener(this);
        sort.setOnClickListener(this);
        price_ll.setOnClickListener(this);

        // The tab listener is registered before the presenter starts, so the selection that
        // follows adding the first tab already reaches showFragment.
        setListener();

        // If setPresenter has not been called by now, nothing is requested and the tabs stay
        // empty.
        if (mPresenter!=null)
            mPresenter.start();

        setToolBarTitle(getResources().getString(R.string.iceMessage));

    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.mPresenter = presenter;

    }

    @Override
    public void showCourseSection(CourseSectionResult.DataBean mData) {
        if (mData!=null){
            // Repeats the presenter's check that all four lists have entries; if any is empty, no
            // tabs or menus are built.
            if (!ListUtils.isEmpty(mData.course)&&!ListUtils.isEmpty(mData.sport)&&!ListUtils.isEmpty(mData.price)&&!ListUtils.isEmpty(mData.type)) {

                sport = new ArrayList<>();
                // Each list gets a leading entry with id 0, so the first tab or row means no
                // filter; e.g. server sports [A, B] give tabs at positions 0 (this entry), 1 (A)
                // and 2 (B).
                CourseSectionResult.DataBean.CommonBean commonBeanSport = new CourseSectionResult.DataBean.CommonBean();
                commonBeanSport.tagName = "全部运动";
                commonBeanSport.id = 0;
                sport.add(commonBeanSport);
                sport.addAll(mData.sport);

                course = new ArrayList<>();
                CourseSectionResult.DataBean.CommonBean commonBeanCourse = new CourseSectionResult.DataBean.CommonBean();
                commonBeanCourse.tagName = "全部";
                commonBeanCourse.id = 0;
                course.add(commonBeanCourse);
                course.addAll(mData.course);

                // The same leading object heads the course, type and price lists, so a change to
                // it shows up in all three.
                type = new ArrayList<>();
                type.add(commonBeanCourse);
                type.addAll(mData.type);

                price = new ArrayList<>();
                price.add(commonBeanCourse);
                price.addAll(mData.price);

                // Adding the first tab to the empty layout selects it, which builds the first
                // CourseDataFragment with every id still 0.
                setTopTag(sport);
                initMenuData(course,type,price);

            }
        }

    }

    /**
     * Converts each list into adapter rows in the same order, so a clicked row position maps back
     * to the same index in course, type or price, then builds the pop-up.
     */
    private void initMenuData(List<CourseSectionResult.DataBean.CommonBean> course,List<CourseSectionResult.DataBean.CommonBean> type,List<CourseSectionResult.DataBean.CommonBean> price) {
        menuData1 = new ArrayList<>();
        int lenth=course.size();
        for(int i=0;i<lenth;i++){

            Map<String,String> map = new HashMap<String, String>();
            map.put("name", course.get(i).tagName);
            menuData1.add(map);
        }

        menuData2 = new ArrayList<>();

        int lenth1=type.size();
        for(int i=0;i<lenth1;i++){
            Map<String,String> map = new HashMap<String, String>();
            map.put("name", type.get(i).tagName);
            menuData2.add(map);
        }

        menuData3 = new ArrayList<>();
        int lenth2=price.size();
        for(int i=0;i<lenth2;i++){
            Map<String,String> map = new HashMap<String, String>();
            map.put("name", price.get(i).tagName);
            menuData3.add(map);
        }

        initPopMenu();
    }

    /**
     * Appends one tab per entry, so tab position i stands for sport.get(i); tabs already present
     * are kept.
     */
    private void setTopTag(List<CourseSectionResult.DataBean.CommonBean> sport) {
        for (int i = 0; i <sport.size() ; i++) {
            mCourse_exercise_tabLayout.addTab(mCourse_exercise_tabLayout.newTab().setText(sport.get(i).tagName));
        }
    }

    private void setListener() {
        mCourse_exercise_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores selections before sport is filled; otherwise the tab position indexes
                // sport for the id and picks the cached fragment slot.
                if (sport!=null&&sport.size()!=0){
                    mSportId = sport.get(tab.getPosition()).id;
                    showFragment(tab.getPosition());

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.supplier_list_product:
                // Highlights the header; popDismissListener restores the colour when the menu
                // closes.
                mGradeTv.setTextColor(Color.parseColor("#39ac69"));

                // Until showCourseSection has built the pop-up, a click only highlights the header
                // and sets menuIndex.
                if (popListView!=null&&grade!=null&&popMenu!=null) {
                    popListView.setAdapter(menuAdapter1);
                    // All three menus drop below the grade header with the same offsets, reusing
                    // one pop-up and ListView with a swapped adapter.
                    CommonUtils.showAsDropDown(popMenu, grade, 0, 2);
                }

                // Set even when no menu opened; onItemClick relies on it to know which list the
                // clicked position belongs to.
                menuIndex = 0;
                break;
            case R.id.supplier_list_sort:
                sortTv.setTextColor(Color.parseColor("#39ac69"));
                if (popListView!=null&&menuAdapter2!=null&&grade!=null&&popMenu!=null) {
                    popListView.setAdapter(menuAdapter2);
                    CommonUtils.showAsDropDown(popMenu, grade, 0, 2);
                }
                menuIndex = 1;
                break;
            case R.id.supplier_list_price:
                priceTv.setTextColor(Color.parseColor("#39ac69"));
                if (popListView!=null&&menuAdapter3!=null&&grade!=null&&popMenu!=null) {
                    popListView.setAdapter(menuAdapter3);
                    CommonUtils.showAsDropDown(popMenu, grade, 0, 2);
                }
                menuIndex = 2;
                break;
            default:break;
        }
    }

    private void initPopMenu() {
        //加载弹出菜单的布局文件
        View popMenuView = View.inflate(getContext(), R.layout.popwin_supplier_list, null);
        // The pop-up takes the full parent size, so the bottom view below the list acts as the
        // area that closes it.
        popMenu = new PopupWindow(popMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //下面两个方法是为了防止弹出菜单获取不了焦点
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);
        //添加pop窗口关闭事件
        popMenu.setOnDismissListener(new popDismissListener());

        popListView = popMenuView.findViewById(R.id.popwin_supplier_list_lv);
        View bottomView=popMenuView.findViewById(R.id.popwin_supplier_list_bottom);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });

        // 用于PopupWindow的ListView的adapter
        menuAdapter1 = new SimpleAdapter(getContext(),
                menuData1,
                R.layout.item_listview_popwin,
                new String[] { "name" },
                new int[] {R.id. listview_popwind_tv});
        // All three adapters bind the "name" value of each row to the same text view of
        // item_listview_popwin.
        menuAdapter2 = new SimpleAdapter(getContext(),
                menuData2,
                R.layout.item_listview_popwin,
                new String[] { "name" },
                new int[] {R.id. listview_popwind_tv});
        menuAdapter3 = new SimpleAdapter(getContext(),
                menuData3,
                R.layout.item_listview_popwin,
                new String[] { "name" },
                new int[] {R.id. listview_popwind_tv});

        //给ListView绑定事件
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //获取菜单数据，然后重新加载数据
                popMenu.dismiss();
                // Example: with menuIndex 1 and position 2, the label in row 2 of menuData2 goes
                // to sortTv and mTypeId becomes type.get(2).id, the second type from the server.
                if (menuIndex == 0) {
                    currentProduct = menuData1.get(position).get("name");
                    mGradeTv.setText(currentProduct);
                    if (course!=null&&course.size()!=0){
                        mCourseId = course.get(position).id;
                    }

                } else if (menuIndex ==1) {
                    currentSort = menuData2.get(position).get("name");
                    sortTv.setText(currentSort);
                    if (type!=null&&type.size()!=0){
                        mTypeId = type.get(position).id;
                    }

                } else {
                    currentPrice = menuData3.get(position).get("name");
                    priceTv.setText(currentPrice);
                    if (price!=null&&price.size()!=0){
                        mPriceId = price.get(position).id;
                    }

                }

                // Only the current tab's fragment reloads now; other cached fragments pick up the
                // new ids in showFragment when their tab is chosen again.
                CourseDataFragment courseDataFragment = dataFragmentSparseArray.get(mCurrentPosition);
                if (courseDataFragment != null) {

                    // Ids go over as decimal strings, e.g. 0 becomes "0" for the unfiltered case.
                    courseDataFragment.onClickRefreh(mSportId+"", mCourseId+"", mTypeId+"", mPriceId+"");
                }
            }
        });

    }

    //添加pop窗口关闭事件
    class popDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            // All three headers go back to the normal colour, whichever menu was open.
            mGradeTv.setTextColor(Color.parseColor("#5a5959"));
            sortTv.setTextColor(Color.parseColor("#5a5959"));
            priceTv.setTextColor(Color.parseColor("#5a5959"));
        }
    }


    public void showFragment(int position){
        // Skips the switch while the fragment has no activity.
        if (getActivity()==null) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Every cached fragment is hidden first, so only the one shown below stays visible.
        hidden(ft);
        CourseDataFragment courseDataFragment = dataFragmentSparseArray.get(position);
        if (courseDataFragment == null) {
            // A first visit creates the fragment with the current filter ids and its own
            // presenter, and tags it with the position.
            courseDataFragment = CourseDataFragment.getInstance(mSportId+"",mCourseId+"",mTypeId+"",mPriceId+"");
            CourseDataPresenter courseDataPresenter = new CourseDataPresenter(courseDataFragment);
            courseDataFragment.setPresenter(courseDataPresenter);
            ft.add(R.id.course_container,courseDataFragment,position+"");
            dataFragmentSparseArray.put(position,courseDataFragment);
        }else {
            // A revisit refreshes with the current ids, which may have changed while another tab
            // was shown.
            courseDataFragment.onClickRefreh(mSportId+"", mCourseId+"", mTypeId+"",mPriceId+"");
            ft.show(courseDataFragment);
        }
        // Recorded so that later menu choices refresh this tab's fragment.
        mCurrentPosition = position;

        // commitAllowingStateLoss avoids an exception if the activity state was already saved,
        // though the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
    /**
     * Queues a hide for every cached fragment on the given transaction without committing it; a
     * null transaction leaves everything as is.
     */
    public void hidden(FragmentTransaction ft) {
        // 按索引遍历，键为标签位置，可能不连续
        for (int i = 0; i < dataFragmentSparseArray.size(); i++) {
            CourseDataFragment courseDataFragment = dataFragmentSparseArray.valueAt(i);
            if(courseDataFragment!=null){
                if (ft != null) {
                    ft.hide(courseDataFragment);
                }
            }
        }
    }
}
