/*
 * Drives a menu layout on a host activity: it finds the menu buttons, labels and panels, routes
 * all their clicks to one onClick that switches between two panel states or opens the film,
 * cinema, more and change-city screens, and offers methods the host calls to select or disable
 * tabs. bindViews must run before any other method that touches a view field, since those fields
 * stay null until then. Session flags in AppSession (menu open, cinema or more opened from the
 * menu, non-guest mode) are set here before the matching screens start. Construction also
 * schedules redirectTask to run three seconds later.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.AnimIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppStorage;

public class MainMenuController implements View.OnClickListener {
    
    private Activity activity;
    
    private Button mainButton;
    
    private RelativeLayout loginPanel;
    
    private RelativeLayout cityPanel;
    
    private RelativeLayout ticketPanel;
    
    private RelativeLayout moviePanel;
    
    private RelativeLayout cinemaPanel;
    
    private RelativeLayout guestPanel;
    
    private RelativeLayout bottomPanel;
    
    private Button homeButton;
    
    private TextView homeLabel;
    
    private Button cinemaButton;
    
    private TextView cinemaLabel;
    
    private Button moreButton;
    
    private TextView moreLabel;
    
    private TextView cityLabel;
    
    private Button toggleButton;
    
    /**
     * Created on the constructing thread's looper; constructing on a thread without a looper
     * throws.
     */
    private Handler handler;
    
    public MainMenuController(Activity activity) {
    
        this.activity = activity;
        this.handler = new Handler();
        // redirectTask is already non-null here even though it is declared later, because Java
        // runs all field initializers before the constructor body.
        this.handler.postDelayed(redirectTask, 3000);
    }
    
    private Runnable redirectTask = new RefreshRunnable(this);
    
    /**
     * Marks the location as set, broadcasts "finishHomePage", switches the session out of guest
     * mode, then starts the home screen and finishes the host activity so it does not stay on the
     * back stack.
     */
    private void openHome() {
    
        AppStorage.setLocation(activity, true);
        activity.sendBroadcast(new Intent("finishHomePage"));
        AppSession.getInstance().setNonGuestMode(true);
        // 判断进入所有影片界面还是电影列表界面
        if ("ellator".equals("library")) {
        
            activity.startActivity(new Intent().setClass(activity,
                    HomeLibraryActivity.class));
            activity.finish();
        }
        else {
        
            activity.startActivity(new Intent().setClass(activity,
                    HomePageActivity.class));
            activity.finish();
        }
    }
    
    /**
     * Shows loginPanel alone when logged in, otherwise guestPanel and bottomPanel. Then shows the
     * session city name; a null or whitespace-only name sends the user to openHome instead, which
     * finishes the host activity.
     */
    public void refreshCityState() {
    
        // 判定是否需要显示登陆相关
        if (AppSession.getInstance().isLoggedIn()) {
        
            loginPanel.setVisibility(View.VISIBLE);
            guestPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            
        }
        else {
        
            loginPanel.setVisibility(View.GONE);
            guestPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
        
        // 设置城市
        String cityName = AppSession.getInstance().getCityName();
        if (cityName == null || "".equals(cityName.trim())) {
        
            openHome();
        }
        else {
        
            // String.replace removes every occurrence of the city string resource, so the label
            // shows the name without it; names that lack it are shown as they are.
            if (cityName.contains(activity.getResources().getString(
                    StringIds.getCityString()))) {
            
                cityLabel.setText(cityName.replace(activity.getResources()
                        .getString(StringIds.getCityString()), ""));
            }
            else {
            
                cityLabel.setText(cityName);
            }
        }
    }
    
    /**
     * Must run after the host's content view is set, since findViewById returns null before that
     * and the setOnClickListener calls would throw. loginPanel is the only panel left without a
     * click listener.
     */
    public void bindViews() {
    
        mainButton = (Button) activity.findViewById(ViewIds.getMenuDown());
        mainButton.setOnClickListener(this);
        
        homeButton = (Button) activity.findViewById(ViewIds.getMenuFilm());
        homeButton.setOnClickListener(this);
        
        cinemaButton = (Button) activity.findViewById(ViewIds.getMenuCinema());
        cinemaButton.setOnClickListener(this);
        
        moreButton = (Button) activity.findViewById(ViewIds.getMenuMore());
        moreButton.setOnClickListener(this);
        
        toggleButton = (Button) activity.findViewById(ViewIds.getMenuUp());
        toggleButton.setOnClickListener(this);
        
        homeLabel = (TextView) activity.findViewById(ViewIds.getFilmTxt());
        homeLabel.setOnClickListener(this);
        
        cinemaLabel = (TextView) activity.findViewById(ViewIds.getCinemaTxt());
        cinemaLabel.setOnClickListener(this);
        
        moreLabel = (TextView) activity.findViewById(ViewIds.getMoreTxt());
        moreLabel.setOnClickListener(this);
        
        cityLabel = (TextView) activity.findViewById(ViewIds.getCityName());
        cityLabel.setOnClickListener(this);
        
        loginPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutMenu());
        cityPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutDown());
        cityPanel.setOnClickListener(this);
        ticketPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutFilm());
        ticketPanel.setOnClickListener(this);
        cinemaPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutCinema());
        cinemaPanel.setOnClickListener(this);
        moviePanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutMore());
        moviePanel.setOnClickListener(this);
        guestPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getLayoutUp());
        guestPanel.setOnClickListener(this);
        bottomPanel = (RelativeLayout) activity.findViewById(ViewIds
                .getCityLayout());
        bottomPanel.setOnClickListener(this);
    }
    
    /**
     * Each select method marks both the icon button and its label as selected so their state
     * drawables stay in step.
     */
    public void selectHomeTab() {
    
        homeButton.setSelected(true);
        homeLabel.setSelected(true);
    }
    
    public void selectCinemaTab() {
    
        cinemaButton.setSelected(true);
        cinemaLabel.setSelected(true);
    }
    
    public void selectMoreTab() {
    
        moreButton.setSelected(true);
        moreLabel.setSelected(true);
    }
    
    /**
     * Disabled views stop delivering clicks, so onClick never sees this tab's ids afterwards; the
     * other disable methods follow the same pattern.
     */
    public void disableHomeTab() {
    
        homeButton.setEnabled(false);
        homeLabel.setEnabled(false);
        ticketPanel.setEnabled(false);
    }
    
    public void disableCinemaTab() {
    
        cinemaButton.setEnabled(false);
        cinemaLabel.setEnabled(false);
        cinemaPanel.setEnabled(false);
    }
    
    public void disableMoreTab() {
    
        moreButton.setEnabled(false);
        moreLabel.setEnabled(false);
        moviePanel.setEnabled(false);
    }
    
    /**
     * Only the panel and the label are disabled here; the city entry has no separate button.
     */
    public void disableCityTab() {
    
        bottomPanel.setEnabled(false);
        cityLabel.setEnabled(false);
    }
    
    /**
     * Collapses loginPanel with a slide-down animation and brings back guestPanel and bottomPanel,
     * recording the menu as closed. Each animation is attached before its visibility change so it
     * plays as that change is drawn.
     */
    public void showMainPanel() {
    
        loginPanel.setAnimation(AnimationUtils.loadAnimation(activity, AnimIds
                .getSlideToDown()));
        loginPanel.setVisibility(View.GONE);
        guestPanel.setAnimation(AnimationUtils.loadAnimation(activity,
                android.R.anim.fade_in));
        guestPanel.setVisibility(View.VISIBLE);
        AppSession.getInstance().setMenuOpen(false);
        bottomPanel.setAnimation(AnimationUtils.loadAnimation(activity, AnimIds
                .getSlideToUp()));
        bottomPanel.setVisibility(View.VISIBLE);
    }
    
    /**
     * Mirror of showMainPanel that expands loginPanel and records the menu as open. bottomPanel
     * becomes INVISIBLE rather than GONE, so it keeps its space in the layout while hidden.
     */
    public void showGuestPanel() {
    
        loginPanel.setAnimation(AnimationUtils.loadAnimation(activity, AnimIds
                .getSlideToUp()));
        loginPanel.setVisibility(View.VISIBLE);
        guestPanel.setAnimation(AnimationUtils.loadAnimation(activity,
                android.R.anim.fade_out));
        guestPanel.setVisibility(View.GONE);
        AppSession.getInstance().setMenuOpen(true);
        bottomPanel.setAnimation(AnimationUtils.loadAnimation(activity, AnimIds
                .getSlideToDown()));
        bottomPanel.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onClick(View v) {
    
        // Each branch accepts several ids because the panel, icon and label of one entry all route
        // here.
        int viewId = v.getId();
        
        if (viewId == ViewIds.getLayoutDown()
                || viewId == ViewIds.getMenuDown()) {
        
            showMainPanel();
        }
        else if (viewId == ViewIds.getLayoutFilm()
                || viewId == ViewIds.getMenuFilm()
                || viewId == ViewIds.getFilmTxt()) {
        
            openHome();
        }
        else if (viewId == ViewIds.getLayoutCinema()
                || viewId == ViewIds.getMenuCinema()
                || viewId == ViewIds.getCinemaTxt()) {
        
            // The flag is set even when no area number is known, in which case no screen opens.
            AppSession.getInstance().setCinemaFromMenu(true);
            
            if (AppSession.getInstance().getAreaNo() != null) {
            
                activity.startActivity(new Intent().setClass(activity,
                        CinemaListByCityAndFilmActivity.class));
            }
        }
        else if (viewId == ViewIds.getLayoutMore()
                || viewId == ViewIds.getMenuMore()
                || viewId == ViewIds.getMoreTxt()) {
        
            AppSession.getInstance().setMoreFromMenu(true);
            activity.startActivity(new Intent().setClass(activity,
                    MorePageActivity.class));
        }
        else if (viewId == ViewIds.getLayoutUp()
                || viewId == ViewIds.getMenuUp()) {
        
            showGuestPanel();
        }
        else if (viewId == ViewIds.getCityLayout()
                || viewId == ViewIds.getCityName()) {
        
            activity.startActivity(new Intent().setClass(activity,
                    ChangeCityActivity.class));
        }
    }
    
}
