/*
 * Runs the outfit screen: a title bar, a two-tab indicator kept in step with a lazy pager, and
 * filter and sort popups whose choices live in one shared query object. onCreateView binds the
 * views, then initInfo sets up the title bar, tabs and pager, and setListener wires the listeners.
 * That order must hold, because both later steps read the bound fields. The filter button fills
 * the sex, distance and online option lists locally and fetches style options from the server
 * once. The sort button fills its own list. Confirming a popup copies the choice into queryBean,
 * cancelling sets queryBean to null, and either way every page fragment is told to refresh its
 * arguments.
 */
package com.welrelin.banban.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.MainActivity;
import com.welrelin.banban.adapter.CommonPageAdapter;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.DressQueryBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.dialog.DressPopupWindow;
import com.welrelin.banban.dialog.DressSortPopupWindow;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StatusBar.StatusBarUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.LazyViewPager;
import com.welrelin.banban.widget.MyIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DressFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by the generated binder when onCreateView binds the layout, and nulled again by its
     * unbinder.
     */
    @BindView(R.id.dress_indicator)
    MyIndicator indicator;
    @BindView(R.id.dress_lvp)
    LazyViewPager lvp;

    @BindView(R.id.include_title_ll)
    LinearLayout titleLl;
    @BindView(R.id.include_title_tv)
    TextView titleTv;
    @BindView(R.id.include_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.fd_filtrate_tv)
    TextView fdFiltrateTv;
    @BindView(R.id.fd_filtrate_iv)
    ImageView fdFiltrateIv;
    @BindView(R.id.fd_sort_rl)
    RelativeLayout fdSortRl;

    /**
     * Created in initView; the popup callbacks and updateArguments loop over its pages, so they
     * depend on initView having run.
     */
    private CommonPageAdapter pageAdapter;
    /**
     * Tab titles; its size, two after initIndicator, becomes the adapter's page count.
     */
    private List<String> tabs=new ArrayList<>();
    private DressPopupWindow dressFiltratePopupWindow;
    private DressSortPopupWindow dressSortPopupWindow;

    /**
     * Option lists passed to the popups. Each list is filled on first use and then reused, and on
     * every later open its checked flags are reset from queryBean.
     */
    private List<CommonEnumBean> allStyleList=new ArrayList<>();
    private List<CommonEnumBean> allSexList=new ArrayList<>();
    private List<CommonEnumBean> allNearList=new ArrayList<>();
    private List<CommonEnumBean> allOnlineList= new ArrayList<>();
    private List<CommonEnumBean> allSortList= new ArrayList<>();

    /**
     * Current filter and sort choice. It starts empty, a popup's cancel sets it to null, and the
     * next confirm recreates it.
     */
    private DressQueryBean queryBean=new DressQueryBean();



    public DressFragment() {
        super();
    }
    public static DressFragment newInstance() {
        DressFragment fragment = new DressFragment();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the root view's layout attributes are not resolved
        // against the container.
        View rootView=inflater.inflate(R.layout.fragment_dress,null);

        // unbinder is inherited from BaseFragment; binding must come before initInfo and
        // setListener, which both use the bound fields.
        unbinder= ButterKnife.bind(this, rootView);
        initInfo();
        setListener();
        return rootView;
    }

    private void setListener(){
        // Tab taps move the pager, while pager scrolls and selections move the indicator, which
        // keeps the two in step in both directions.
        indicator.setOnSelectedListener(new MyIndicator.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                lvp.setCurrentItem(position);
            }
        });

        lvp.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setOnItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // All four click targets go to onClick, which branches on the view id.
        titleRightTv.setOnClickListener(this);
        fdFiltrateTv.setOnClickListener(this);
        fdFiltrateIv.setOnClickListener(this);
        fdSortRl.setOnClickListener(this);

    }

    private void initInfo(){
        // Below API 19 only the title bar height is set; from 19 up, the status bar is made
        // translucent with dark text over the white title bar.
        if (Build.VERSION.SDK_INT < 19) {
            setTitleViewHeight(titleLl, 44);
        } else {
            //设置状态栏透明
            StatusBarUtil.setTranslucentStatus(getActivity(),true);
            //设置白底黑字
            StatusBarUtil.setStatusBarTextColor(getActivity(),true);
        }
        titleLl.setBackgroundResource(R.color.white);

        titleTv.setText(getContext().getResources().getString(R.string.main_tab_dress));
        titleTv.setTextColor(Color.rgb(0, 0, 0));
        titleRightTv.setText("发布搭配");
        titleRightTv.setTextColor(Color.rgb(0,0,0));
        titleRightTv.setGravity(2);


        initIndicator();
        initView();
    }


    private void initIndicator(){
        // Clearing first keeps the list at two entries if a new view runs this again.
        tabs.clear();
        tabs.add("时尚师");
        tabs.add("自晒搭配");
        indicator.setIndicatorItems(tabs);
        // Runs before setListener has attached the OnSelectedListener; initView sets the pager to
        // page 0 separately.
        indicator.getItem(0).performClick();
    }


    private void initView(){
        // The cast throws ClassCastException unless the host is a MainActivity. The adapter
        // receives that activity's fragment manager, the tab count and the "dress" key.
        pageAdapter=new CommonPageAdapter(((MainActivity)getContext()).getSupportFragmentManager(),tabs.size(),"dress");
        if(pageAdapter!=null)
            lvp.setAdapter(pageAdapter);
        lvp.setOffscreenPageLimit(1);
        lvp.setCurrentItem(0);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if(view!=null){
            switch (view.getId()){
                case R.id.include_title_right_tv:
                    // Opens the web-view page at AppConfig.DRESSCOLLOCATION_APPEDIT with request
                    // code 1008, which a result handler can match on.
                    UIHelper.startWebViewActivityForResult(getContext(),AppConfig.DRESSCOLLOCATION_APPEDIT,1008);
                    break;
                // The filter text and icon share one action: refresh the local option lists, then
                // load styles and show the filter popup.
                case R.id.fd_filtrate_tv:
                case R.id.fd_filtrate_iv:

                    setListInfo();
                    getDressCollocationStyle();
                    break;
                case R.id.fd_sort_rl:
                    // On a later open, the sort checks are reset. With no query the first option
                    // is checked; otherwise the option whose code equals queryBean's sort is
                    // checked. Example: with options ALL, COLLECTIONS and COMMENTS and a sort of
                    // COLLECTIONS, only the second option ends up checked; a sort matching no code
                    // leaves none checked.
                    if(allSortList!=null&&allSortList.size()>0){
                        if(queryBean==null){
                            for(int i=0;i<allSortList.size();i++){
                                if(i==0)
                                    allSortList.get(i).setChecked(AppConfig.ENUM_TRUE);
                                else
                                    allSortList.get(i).setChecked(AppConfig.ENUM_FALSE);
                            }
                        }else{
                            for(int i=0;i<allSortList.size();i++){
                                if(allSortList.get(i).getCode().equals(queryBean.getSort())){
                                    allSortList.get(i).setChecked(AppConfig.ENUM_TRUE);
                                }else
                                    allSortList.get(i).setChecked(AppConfig.ENUM_FALSE);
                            }
                        }
                        initPopupSortWindow();
                    }else{
                        // The first open builds the three sort options with the first one checked,
                        // without consulting queryBean.
                        allSortList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ALL,"最近更新",AppConfig.ENUM_TRUE));
                        allSortList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_COLLECTIONS,AppConfig.ENUM_VALUE_COLLECTIONS_NAME,AppConfig.ENUM_FALSE));
                        allSortList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_COMMENTS,AppConfig.ENUM_VALUE_COMMENTS_NAME,AppConfig.ENUM_FALSE));
                        initPopupSortWindow();
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * 设置筛选的列表
     */
    private void setListInfo(){
        // Each of the three blocks works the same way. On first use it builds its list with the
        // all option checked. On later calls it re-marks the option matching queryBean, or the
        // first option when a cancel has set the query to null.
        if(allSexList==null||allSexList.size()<1){
            allSexList.clear();
            allSexList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ALL,AppConfig.ENUM_VALUE_ALL_NAME,AppConfig.ENUM_TRUE));
            allSexList.add(new CommonEnumBean(AppConfig.ENUM_MALE,AppConfig.ENUM_MALE_NAME,AppConfig.ENUM_FALSE));
            allSexList.add(new CommonEnumBean(AppConfig.ENUM_FEMALE,AppConfig.ENUM_FEMALE_NAME,AppConfig.ENUM_FALSE));
        }else{
            if(queryBean==null){
                for(int i=0;i<allSexList.size();i++){
                    if(i==0)
                        allSexList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    else
                        allSexList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }else{
                for(int i=0;i<allSexList.size();i++){
                    // Matching is by option code, so a stored sex value equal to no code leaves
                    // every option unchecked.
                    if(allSexList.get(i).getCode().equals(queryBean.getSex())){
                        allSexList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    }else
                        allSexList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }
        }
        if(allNearList==null||allNearList.size()<1){
            allNearList.clear();
            allNearList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ALL,AppConfig.ENUM_VALUE_ALL_NAME,AppConfig.ENUM_TRUE));
            // Distance options use the same literal string as both code and label.
            allNearList.add(new CommonEnumBean("1km","1km",AppConfig.ENUM_FALSE));
            allNearList.add(new CommonEnumBean("3km","3km",AppConfig.ENUM_FALSE));
            allNearList.add(new CommonEnumBean("10km","10km",AppConfig.ENUM_FALSE));
        }else{
            if(queryBean==null){
                for(int i=0;i<allNearList.size();i++){
                    if(i==0)
                        allNearList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    else
                        allNearList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }else{
                for(int i=0;i<allNearList.size();i++){
                    if(allNearList.get(i).getCode().equals(queryBean.getNear())){
                        allNearList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    }else
                        allNearList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }
        }
        if(allOnlineList==null||allOnlineList.size()<1){
            allOnlineList.clear();
            allOnlineList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ALL,AppConfig.ENUM_VALUE_ALL_NAME,AppConfig.ENUM_TRUE));
            allOnlineList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ONLINE,AppConfig.ENUM_VALUE_ONLINE_NAME,AppConfig.ENUM_FALSE));
            allOnlineList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_OFFLINE,AppConfig.ENUM_VALUE_OFFLINE_NAME,AppConfig.ENUM_FALSE));
            allOnlineList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_FREE,AppConfig.ENUM_VALUE_FREE_NAME,AppConfig.ENUM_FALSE));
        }else{
            if(queryBean==null){
                for(int i=0;i<allOnlineList.size();i++){
                    if(i==0)
                        allOnlineList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    else
                        allOnlineList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }else{
                for(int i=0;i<allOnlineList.size();i++){
                    if(allOnlineList.get(i).getCode().equals(queryBean.getOnline())){
                        allOnlineList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    }else
                        allOnlineList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }
        }
    }

    /**
     * 获取穿搭风格
     */
    private void getDressCollocationStyle(){
        // Styles come from the server only while the list is empty; once loaded, later opens reuse
        // the list and only reset its checks.
        if(allStyleList!=null&&allStyleList.size()>0){
            if(queryBean==null){
                for(int i=0;i<allStyleList.size();i++){
                    if(i==0)
                        allStyleList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    else
                        allStyleList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }else{
                for(int i=0;i<allStyleList.size();i++){
                    if(allStyleList.get(i).getCode().equals(queryBean.getStyle())){
                        allStyleList.get(i).setChecked(AppConfig.ENUM_TRUE);
                    }else
                        allStyleList.get(i).setChecked(AppConfig.ENUM_FALSE);
                }
            }
            initPopupFiltrateWindow();
        }else{
            JsonObject jsonObject = new JsonObject();
            // The request is sent with an empty JSON object as its body.
            ApiClient.sendRequest(true, getContext(), AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.DRESSCOLLOCATION_STYLES, jsonObject, new ApiHanlder() {
                @Override
                public void onSuccess(String code, String message, String data) {
                    // The reply can arrive after the fragment's view is gone; returning here keeps
                    // the callback from touching a detached context or views.
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    boolean bl=AppConfig.ENUM_FALSE;

                    // The anonymous TypeToken subclass keeps the generic List<CommonEnumBean>
                    // type, so JsonUtil receives the full element type.
                    Type typeToken = new TypeToken<List<CommonEnumBean>>() {
                    }.getType();
                    List<CommonEnumBean> styles = JsonUtil.parseJson(data, typeToken);
                    // Example: a reply with two styles yields three entries, the checked all
                    // option followed by both styles unchecked. A null or empty result leaves the
                    // list as it was, and no popup opens.
                    if (styles != null && styles.size() > 0) {
                        allStyleList.clear();
                        allStyleList.add(new CommonEnumBean(AppConfig.ENUM_VALUE_ALL,AppConfig.ENUM_VALUE_ALL_NAME,AppConfig.ENUM_TRUE));
                        for(CommonEnumBean style:styles){
                            allStyleList.add(new CommonEnumBean(style.getCode(),style.getName(),AppConfig.ENUM_FALSE));
                        }
                        bl=AppConfig.ENUM_TRUE;
                    }

                    if(bl)
                        initPopupFiltrateWindow();
                }

                @Override
                public void onSuccessEmpty(String code, String message) {

                }

                @Override
                public void onFail(String code, String message) {
                    if (getContext() == null || getView() == null) {
                        return;
                    }
                    // Failures show the server's message as a toast, unless the view is already
                    // gone.
                    ToastUtil.showToast(getContext(),message);
                }
            });
        }
    }
    private void initPopupFiltrateWindow(){
        // A new popup is built on every open over the shared option lists, so it shows the checked
        // flags set just before this call.
        dressFiltratePopupWindow=new DressPopupWindow(getContext(), allStyleList, allSexList, allNearList, allOnlineList, new DressPopupWindow.DressPopupWindowListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void confirm(DressQueryBean dressQueryBean) {
                // a previous cancel clears the query
                if(queryBean==null)
                    queryBean=new DressQueryBean();
                // Only the four filter fields are copied, so a sort chosen earlier survives a
                // filter confirm.
                queryBean.setOnline(dressQueryBean.getOnline());
                queryBean.setNear(dressQueryBean.getNear());
                queryBean.setSex(dressQueryBean.getSex());
                queryBean.setStyle(dressQueryBean.getStyle());

                // Each page is cast to CommonFragment and told to refresh its arguments; a page
                // that is not a CommonFragment makes the cast throw.
                for(int i = 0; i< pageAdapter.getCount(); i++){
                    ((CommonFragment)pageAdapter.getItem(i)).updateArguments();
                }
            }

            @Override
            public void cancel() {
                // Null means no active choice. Cancel in either popup clears the whole query,
                // including the other popup's choice.
                queryBean=null;
                for(int i = 0; i< pageAdapter.getCount(); i++){
                    ((CommonFragment)pageAdapter.getItem(i)).updateArguments();
                }
            }
        });
        // The y argument is the negated title-bar layout height; for example, a 132-pixel bar
        // gives -132.
        dressFiltratePopupWindow.showPopupWindow(R.id.include_title_ll, 100, -titleLl.getLayoutParams().height);
    }
    private void initPopupSortWindow(){
        dressSortPopupWindow=new DressSortPopupWindow(getContext(), allSortList, new DressSortPopupWindow.DressSortPopupWindowListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void confirm(DressQueryBean dressQueryBean) {
                // a previous cancel clears the query
                if(queryBean==null)
                    queryBean=new DressQueryBean();
                // Only the sort field is copied, leaving any filter choice in place.
                queryBean.setSort(dressQueryBean.getSort());
                for(int i = 0; i< pageAdapter.getCount(); i++){
                    ((CommonFragment)pageAdapter.getItem(i)).updateArguments();
                }
            }

            @Override
            public void cancel() {
                queryBean=null;
                for(int i = 0; i< pageAdapter.getCount(); i++){
                    ((CommonFragment)pageAdapter.getItem(i)).updateArguments();
                }
            }
        });
        dressSortPopupWindow.showPopupWindow(R.id.include_title_ll, 100, -titleLl.getLayoutParams().height);
    }

    /**
     * Returns the live query object rather than a copy, or null after a cancel.
     */
    public DressQueryBean getDressQueryBean(){
        return queryBean;
    }
    /**
     * Public way to refresh every page; it needs initView to have created pageAdapter first.
     */
    public void updateArguments(){
        for(int i = 0; i< pageAdapter.getCount(); i++){
            ((CommonFragment)pageAdapter.getItem(i)).updateArguments();
        }

    }
}
