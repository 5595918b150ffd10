/*
 * Top section of the home screen: a title icon, a person-center button and a pager frame that
 * shows either a menu page or a registration web page. The activity-side caller passes in a
 * FragmentManager, which builds the first page from the cached menu response. Later refreshData
 * calls swap or update that page. The regShown and fragmentManagerJustSet flags decide whether a
 * fragment is replaced or only refreshed.
 */
package com.peltelin.driver.home.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.view.base.BaseLayout;
import com.didi.sdk.foundation.hybrid.HybridHelper;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.ninetysixpzxnz.ninetysixpzxnz.IndexMenuRepository;
import com.peltelin.driver.home.main.homepage.homepage.MenuPage;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.util.StringUtils;

public class MainView extends BaseLayout {

    private ImageView titleIcon;
    private ImageView personCenterButton;
    private FrameLayout mainPager;
    private FragmentManager fragmentManager;

    private MenuPage menuPage;
    private HybridFragment hybridFragment;
    private boolean regShown, fragmentManagerJustSet;

    Context context;

    public MainView(Context context) {
        super(context);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The views from the layout must be present here, because personCenterButton is dereferenced
     * straight away to attach the click listener.
     */
    private void initViews(Context ctx) {
        context = ctx;
        mainPager = (FrameLayout)findViewById(R.id.main_pager);
        personCenterButton = (ImageView)findViewById(R.id.rl_title_person_center);
        titleIcon = (ImageView) findViewById(R.id.iv_main_view_title_icon);
        personCenterButton.setOnClickListener(personCenterClickListener);
    }

    /**
     * Must be called before any other refreshData call, since it builds the first page. Until then
     * fragmentManager and menuPage are unset. The cached response may be null, which leads to the
     * menu page.
     */
    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        fragmentManagerJustSet = true;
        refreshData(IndexMenuRepository.getInstance().getCachedResponse());
    }

    public void refreshData(NIndexMenuResponse response) {
        if (response != null && response.data != null
            && response.data.driverInfo != null
            && !StringUtils.isEmpty(response.data.driverInfo.titleImgUrl)) {
            // Glide shows the default home icon while loading and if the load fails, so the icon
            // is never left blank.
            Glide.with(context).load(
                response.data.driverInfo.titleImgUrl)
                .placeholder(R.drawable.ic_home_icon)
                .error(R.drawable.ic_home_icon)
                .into(titleIcon);
        } else {
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }
        // regStatus 为 0 时显示注册页，否则显示菜单页
        if (response == null || response.data == null
                || response.data.driverInfo == null
                || response.data.driverInfo.regStatus != 0) {

            // A new MenuPage is committed only for the first build or when the registration page
            // was showing. Trace: first call, cached null, gives a new menu. Then regStatus 0
            // gives the registration page. Then regStatus 1 gives a new menu again. A second
            // regStatus 1 only refreshes.
            if (fragmentManagerJustSet || regShown) {
                menuPage = MenuPage.create(response);
                // commitAllowingStateLoss lets the swap go through even after the activity saved
                // its state; such a change may be lost if that state is restored.
                fragmentManager.beginTransaction().replace(mainPager.getId(), menuPage).commitAllowingStateLoss();
            } else {
                // 菜单页已在显示，直接刷新数据
                menuPage.refreshMenu(response);
            }
            regShown = false;
        } else {
            // A registration page that is already showing is kept as is, so a repeat regStatus of
            // 0 does not reload the web page.
            if (fragmentManagerJustSet || !regShown) {
                hybridFragment = HybridHelper.create(response.data.driverInfo.regUrl);
                fragmentManager.beginTransaction().replace(mainPager.getId(), hybridFragment).commitAllowingStateLoss();
            }
            regShown = true;
        }
        fragmentManagerJustSet = false;
        ApiLogger.getInstance().notifyDataChange("MainView-notifyDataChange");
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_view_layout;
    }

    /**
     * Field initializers run right after super(), before the constructor body calls initViews, so
     * this listener already exists when it is attached.
     */
    private View.OnClickListener personCenterClickListener =
            new PersonCenterClickListener(this);
}
