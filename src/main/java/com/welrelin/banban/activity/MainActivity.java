/*
 * Hosts the home screen. Three fragments stay added in one container and are shown or hidden by
 * tab, while the fourth tab, "my", is a plain view in the layout. selectTab is the one switching
 * path: onCreate and onNewIntent call it with the "index" extra, and tab clicks call it too. It
 * keeps currentIndex, the selected tab views and fragment visibility in step. onResume refreshes
 * the "my" panel from the logged-in user, and onClick opens the "my" entries, first sending the
 * login-only ones to LoginActivity when there is no app token.
 */
package com.welrelin.banban.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.DressQueryBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.fragment.DressFragment;
import com.welrelin.banban.fragment.FoundFragment;
import com.welrelin.banban.fragment.StewardFragment;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.utils.UIHelper;

/**
 * @Description:首页，底部tab：0 发现，1 衣管家，2 穿搭，4 我的（与 UIHelper.goHome 的 index 一致）
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself, used as the Context for starting screens and loading the avatar.
     */
    private Context mContext = this;
    /**
     * Indexed by tab number. Slot 3 is 0 and has no view, so listener setup and selection both
     * skip it, and selectTab turns a request for 3 into tab 0.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_found_tv, R.id.main_tab_steward_tv, R.id.main_tab_dress_tv, 0, R.id.main_tab_my_tv};
    /** "my" entries that need a logged-in user: logged out, they open LoginActivity instead. */
    private static final int[] USER_ENTRY_IDS = {R.id.main_my_head_ll, R.id.main_my_wallet_tv, R.id.main_my_message_tv,
            R.id.main_my_collocation_tv, R.id.main_my_client_order_tv, R.id.main_my_servant_order_tv, R.id.main_my_circle_tv,
            R.id.main_my_discount_card_tv, R.id.main_my_authentication_tv};
    private FoundFragment foundFragment;
    private StewardFragment stewardFragment;
    private DressFragment dressFragment;
    private View myView;
    private ImageView myAvatorIv;
    private TextView myNameTv;
    /**
     * Stays -1 until the first selectTab call, so isStewardFragmentSelect is false before then.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        setListener();
        selectTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-selects the tab named by the new intent, or tab 0 when it carries no "index".
        selectTab(intent.getIntExtra("index", 0));
    }

    @Override
    protected void init() {
        foundFragment = FoundFragment.newInstance();
        stewardFragment = StewardFragment.newInstance();
        dressFragment = DressFragment.newInstance();
        // All three fragments are added once and hidden. commitNow runs this at once, so the later
        // transactions in selectTab only need show, hide and the steward reattach.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content_fl, foundFragment).hide(foundFragment)
                .add(R.id.main_content_fl, stewardFragment).hide(stewardFragment)
                .add(R.id.main_content_fl, dressFragment).hide(dressFragment)
                .commitNow();
        myView = findViewById(R.id.main_my_ll);
        myAvatorIv = (ImageView) findViewById(R.id.main_my_avator_iv);
        myNameTv = (TextView) findViewById(R.id.main_my_name_tv);
    }

    @Override
    protected void setListener() {
        // Zero marks the empty slot 3; findViewById(0) would return null and setOnClickListener
        // would throw.
        for (int id : TAB_IDS) {
            if (id != 0) {
                findViewById(id).setOnClickListener(this);
            }
        }
        // Every id here must exist in activity_main, because a null from findViewById would throw.
        // Any case added to onClick needs its id here as well, or no click will reach it.
        int[] entryIds = {R.id.main_my_head_ll, R.id.main_my_setting_tv, R.id.main_my_wallet_tv, R.id.main_my_message_tv,
                R.id.main_my_collocation_tv, R.id.main_my_client_order_tv, R.id.main_my_servant_order_tv, R.id.main_my_circle_tv,
                R.id.main_my_discount_card_tv, R.id.main_my_authentication_tv, R.id.main_my_footprint_tv, R.id.main_my_consult_tv,
                R.id.main_my_guide_tv, R.id.main_my_accompany_tv, R.id.main_my_independent_tv};
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the panel shows a login, logout or profile change
        // made elsewhere.
        showUserInfo();
    }

    /**
     * 切换tab
     */
    private void selectTab(int index) {
        // Worked cases: index 4 shows the my view and hides all three fragments; 3, -1 and 7 all
        // fall back to 0.
        if (index < 0 || index >= TAB_IDS.length || TAB_IDS[index] == 0) {
            index = 0;
        }
        currentIndex = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] != 0) {
                // Only the chosen tab's view is set selected and every other tab view is cleared,
                // so exactly one tab looks active.
                findViewById(TAB_IDS[i]).setSelected(i == index);
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        showOrHide(transaction, foundFragment, index == 0);
        showOrHide(transaction, stewardFragment, index == 1);
        showOrHide(transaction, dressFragment, index == 2);
        if (index == 1) {
            // 衣管家只在 onResume 时加载数据，重新 attach 以刷新
            transaction.detach(stewardFragment).attach(stewardFragment);
        }
        // commitNowAllowingStateLoss applies the switch at once and does not throw if the activity
        // state has already been saved.
        transaction.commitNowAllowingStateLoss();
        // The my view is not a fragment, so it is switched by visibility alone; at index 4 the
        // transaction above has hidden every fragment.
        myView.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
    }

    private void showOrHide(FragmentTransaction transaction, Fragment fragment, boolean show) {
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    /**
     * 我的：显示登录用户的昵称和头像，未登录时显示登录入口
     */
    private void showUserInfo() {
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // Logged in means both a non-empty app token and stored user info; if either is missing,
        // the login prompt and default avatar are shown.
        if (!StringUtil.isNull(DresselpApp.getInstance().getAppToken()) && userInfoBean != null) {
            // A blank nickname clears the text, so a previous user's name does not stay on screen.
            myNameTv.setText(!StringUtil.isNull(userInfoBean.getNickname()) ? userInfoBean.getNickname() : "");
            if (!StringUtil.isNull(userInfoBean.getIcon())) {
                ApiClient.loadCircleImage(mContext, myAvatorIv, userInfoBean.getIcon(), R.mipmap.icon_default_avator);
            } else {
                myAvatorIv.setImageResource(R.mipmap.icon_default_avator);
            }
        } else {
            myNameTv.setText(getResources().getString(R.string.main_my_login_tv));
            myAvatorIv.setImageResource(R.mipmap.icon_default_avator);
        }
    }

    public boolean isStewardFragmentSelect() {
        // True only after selectTab has chosen index 1.
        return currentIndex == 1;
    }

    public void selectItem() {
        // Public shortcut back to tab 0.
        selectTab(0);
    }

    public DressQueryBean getDressQueryBean() {
        // Delegates to the dress fragment created in init, so it is only usable after onCreate.
        return dressFragment.getDressQueryBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布搭配页返回后刷新穿搭列表
        if (requestCode == 1008 && resultCode == 2001) {
            dressFragment.updateArguments();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids are matched first and return early, so they never reach the entry switch below.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] != 0 && TAB_IDS[i] == v.getId()) {
                selectTab(i);
                return;
            }
        }
        for (int id : USER_ENTRY_IDS) {
            // Login gate: an id in USER_ENTRY_IDS tapped without an app token opens LoginActivity
            // and stops here. Ids not listed there, such as setting, footprint, consult, guide,
            // accompany and independent, open without login.
            if (id == v.getId() && StringUtil.isNull(DresselpApp.getInstance().getAppToken())) {
                UIHelper.startNewActivity(mContext, LoginActivity.class);
                return;
            }
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.main_my_head_ll:
                UIHelper.startNewActivity(mContext, MyProfileActivity.class);
                break;
            case R.id.main_my_setting_tv:
                UIHelper.startNewActivity(mContext, SettingActivity.class);
                break;
            case R.id.main_my_wallet_tv:
                UIHelper.startNewActivity(mContext, MyWalletActivity.class);
                break;
            case R.id.main_my_message_tv:
                UIHelper.startNewActivity(mContext, MessageActivity.class);
                break;
            case R.id.main_my_collocation_tv:
                UIHelper.startNewActivity(mContext, MyCollocationActivity.class);
                break;
            case R.id.main_my_client_order_tv:
                // The two order entries open the same historyOrder page in CommonActivity and
                // differ only in customerRole, client or servant.
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "historyOrder");
                bundle.putString("customerRole", AppConfig.ENUM_VALUE_OWNERROLE_CLIENT);
                UIHelper.startNewActivity(mContext, CommonActivity.class, bundle);
                break;
            case R.id.main_my_servant_order_tv:
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "historyOrder");
                bundle.putString("customerRole", AppConfig.ENUM_VALUE_OWNERROLE_SERVANT);
                UIHelper.startNewActivity(mContext, CommonActivity.class, bundle);
                break;
            case R.id.main_my_circle_tv:
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "MyCircle");
                UIHelper.startNewActivity(mContext, CommonActivity.class, bundle);
                break;
            case R.id.main_my_discount_card_tv:
                bundle.putString(AppConfig.ENUM_PAGE_TYPE, "discountCard");
                UIHelper.startNewActivity(mContext, CommonActivity.class, bundle);
                break;
            case R.id.main_my_authentication_tv:
                UIHelper.startNewActivity(mContext, AuthenticationCenterActivity.class);
                break;
            case R.id.main_my_footprint_tv:
                // Footprint passes a null serviceType, while the three Shoppingnear entries pass
                // consult, guide or accompany, each with its own title.
                startShoppingFootprint(bundle, "ShoppingFootprint", null, R.string.title_same_place_shopping_footprint);
                break;
            case R.id.main_my_consult_tv:
                startShoppingFootprint(bundle, "Shoppingnear", "consult", R.string.title_same_place_consult);
                break;
            case R.id.main_my_guide_tv:
                startShoppingFootprint(bundle, "Shoppingnear", "guide", R.string.title_same_place_guide);
                break;
            case R.id.main_my_accompany_tv:
                startShoppingFootprint(bundle, "Shoppingnear", "accompany", R.string.title_same_place_accompany);
                break;
            case R.id.main_my_independent_tv:
                UIHelper.startNewActivity(mContext, IndependentCollocationActivity.class);
                break;
            default:
                break;
        }
    }

    private void startShoppingFootprint(Bundle bundle, String pageType, String serviceType, int titleId) {
        // Fills the bundle from onClick with the page type, the resolved title text and the
        // service type (which may be null), then opens ShoppingFootprintActivity with it.
        bundle.putString("pageType", pageType);
        bundle.putString("title", getResources().getString(titleId));
        bundle.putString("serviceType", serviceType);
        UIHelper.startNewActivity(mContext, ShoppingFootprintActivity.class, bundle);
    }
}
