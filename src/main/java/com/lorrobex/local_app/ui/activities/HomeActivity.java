/*
 * Main screen: a drawer and toolbar shell whose center container, fl_content_home, swaps fragments
 * in response to local broadcasts. On creation it shows a splash fragment, requests the drawer
 * menu, and pushes a HomeFragment as the back stack entry named "home", which later pops return
 * to. While the activity is started, TypedClickReceiver turns each broadcast action into a new
 * content fragment on the back stack, a toolbar reset, a fullscreen toggle or an external URL
 * view. Drawer clicks, the search box and notification intents all feed into that same content
 * container. A banner ad is reloaded on every resume and hidden when it fails to load or in
 * fullscreen.
 */
package com.lorrobex.local_app.ui.activities;

import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrobex.local_app.Config;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.MenuTags;
import com.lorrobex.local_app.entity.SectionTag;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.adapters.MenuAdapter;
import com.lorrobex.local_app.http.BaseHttpRequestListener;
import com.lorrobex.local_app.http.MenuRequest;
import com.lorrobex.local_app.http.NotificationLoggingPostRequest;
import com.lorrobex.local_app.messaging.AWSManager;
import com.lorrobex.local_app.ui.custom_views.ListTextSwitcher;
import com.lorrobex.local_app.ui.fragments.AbstractLocalAppFragment;
import com.lorrobex.local_app.ui.fragments.FragmentLiveStream;
import com.lorrobex.local_app.ui.fragments.FragmentSearchResults;
import com.lorrobex.local_app.ui.fragments.FragmentSplash;
import com.lorrobex.local_app.ui.fragments.HomeFragment;
import com.lorrobex.local_app.ui.fragments.SingleItemContentFragment;
import com.lorrobex.local_app.ui.fragments.TaggedListFragment;
import com.lorrobex.local_app.ui.fragments.TypedEntityListFragment;
import com.lorrobex.local_app.ui.view_holders.BreakingNewsViewHolder;
import com.lorrobex.local_app.utils.MLog;
import com.lorrobex.local_app.utils.MenuIconLookup;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class HomeActivity extends ContentViewActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Local broadcast actions handled by TypedClickReceiver; an action reaches the receiver only
     * if onStart adds it to the filter, and each case label in onReceive must match one of these
     * constants exactly.
     */
    private static final String BROADCAST_TYPED_ITEM_CLICK          = "com.lorrobex.wdjtcbs58.typedItemClick";
    private static final String BROADCAST_VIEW_MORE_CLICK           = "com.lorrobex.wdjtcbs58.viewMoreClick";
    private static final String BROADCAST_TAGGED_ITEM_CLICK         = "com.lorrobex.wdjtcbs58.taggedItemClick";
    private static final String BROADCAST_HOME_CLICK                = "com.lorrobex.wdjtcbs58.homeClick";
    private static final String BROADCAST_EXPAND_TOOLBAR            = "com.lorrobex.wdjtcbs58.expandToolbar";
    private static final String BROADCAST_LIVESTREAM                = "com.lorrobex.wdjtcbs58.liveStream";
    private static final String BROADCAST_FULLSCREEN                = "com.lorrobex.wdjtcbs58.fullscreen";
    private static final String BROADCAST_NORMALVIEW                = "com.lorrobex.wdjtcbs58.normalView";
    private static final String BROADCAST_MENU_ITEM_CLICK           = "com.lorrobex.wdjtcbs58.menuItemClick";
    private static final String BROADCAST_SPECIFIC_ITEM_CLICK       = "com.lorrobex.wdjtcbs58.specificItemClick";
    private static final String BROADCAST_TEST                      = "com.lorrobex.wdjtcbs58.test";
    private static final String TAG                                 = "HomeActivity";

    /**
     * Cleared in onDestroy so the delayed splash removal skips its fragment transaction once the
     * activity is gone.
     */
    boolean isRunning                                               = true;
    RecyclerView rvMenu;
    PublisherAdView mAdView;
    CoordinatorLayout mCoordinatorLayout;
    Toolbar mToolbar;
    AppBarLayout mAppBarLayout;
    DrawerLayout mDrawer;
    MenuItem searchItem;
    SearchView searchView;
    NavigationView navView;
    FragmentSplash splashFragment;
    FirebaseAnalytics mFirbaseAnalytics;
    View flSplash;

    BreakingNewsViewHolder breakingNewsViewHolder;

    //Views
    View vBreakingNews;
    ListTextSwitcher mTextSwitcher;

    //Listeners
    AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.d(TAG, "AD FAILED TO LOAD");
            // The banner collapses with GONE rather than INVISIBLE, so the content takes its
            // space; showAd reloads it on each resume but leaves it GONE, and only a NORMALVIEW
            // broadcast makes it visible again.
            mAdView.setVisibility(View.GONE);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(TAG, "Ad loaded");
        }
    };
    /**
     * Builds the drawer menu from the menu response, appends the local entries, then removes the
     * splash two seconds later. A failed request builds it from the local entries alone.
     */
    BaseHttpRequestListener<MenuTags> startupListener = new BaseHttpRequestListener<MenuTags>() {

        @Override
        public void onResponse(MenuTags navigationTags) {
            //Navigation
            MenuAdapter adapter = new MenuAdapter();

            // Looked up on each response; findViewById finds it because the request is only
            // started from initReferences, after setContentView has inflated the layout.
            rvMenu = (RecyclerView) findViewById(R.id.rvMenu);
            rvMenu.setLayoutManager(new LinearLayoutManager(HomeActivity.this));
            rvMenu.setAdapter(adapter);

            // Development builds get an extra test entry ahead of the settings entry, so settings
            // stays last in the drawer.
            if(Config.APP_MODE == Config.APPMODE.DEV) {
                SectionTag tag = new SectionTag();
                tag.setTag("test");
                tag.setName("test");
                tag.setApiUrl("/test");
                tag.setAppIcon(Integer.toString(MenuIconLookup.lookupMenuItem(0)));
                navigationTags.getNavigationTags().add(tag);
            }

            // Appended on success and on error alike, because onErrorResponse feeds an empty list
            // through this same method, so the drawer always has at least this entry.
            SectionTag tag = new SectionTag();
            tag.setTag("settings");
            tag.setName("Settings");
            tag.setAppIcon("17");
            tag.setApiUrl("");
            tag.setAppIcon(Integer.toString(MenuIconLookup.lookupMenuItem(0)));
            navigationTags.getNavigationTags().add(tag);

            // The adapter receives the list only after the local entries are appended, so it shows
            // them together with the server entries.
            adapter.setMenuTags(HomeActivity.this, navigationTags);

            // Remove the splash screen after two seconds
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    // commitAllowingStateLoss lets the removal go through even if the activity
                    // state was already saved, where a plain commit would throw after
                    // onSaveInstanceState.
                    if(isRunning) {
                        getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
                    }
                    // The container is hidden whether or not the fragment was removed, so the
                    // splash does not stay over the content.
                    flSplash.setVisibility(View.GONE);
                }
            }, 2000);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // An empty list rather than null, since onResponse calls add on it.
            MenuTags localTags = new MenuTags();
            localTags.setNavigationTags(new ArrayList<SectionTag>());
            onResponse(localTags);
        }
    };
    TypedClickReceiver mTypedClickReceiver = new TypedClickReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Set the content view
        setLocale();
        // setLocale runs first so any resource configuration change it makes applies to the layout
        // inflated here.
        setContentView(R.layout.activity_home);
        initReferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending splash Runnable reads this flag on the main thread when it fires, up to two
        // seconds after the response.
        isRunning = false;
    }

    //Navigation
    private void initReferences() {
        // Initialize coordinator layout
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.clHome);

        // Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Initialize fragment references
        flSplash = findViewById(R.id.flSplash);

        // Remove the default title will show the action bar inside mToolbar variable
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        splashFragment = new FragmentSplash();
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        // Show the splash screen while the menu loads
        getFragmentManager().beginTransaction().replace(R.id.flSplash, splashFragment).commit();

        // Started while the splash is showing; startupListener hides the splash two seconds after
        // the response or error arrives, so the splash stays up for at least the whole request.
        MenuRequest menuRequest = new MenuRequest(startupListener);
        menuRequest.runRequest();

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDecorView = mDrawer;

        vBreakingNews = findViewById(R.id.vBreakingNews);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.setDrawerListener(toggle);
        // setDrawerListener lets the toggle animate as the drawer slides, and syncState aligns its
        // icon with the drawer's current open or closed state.
        toggle.syncState();
        navView = (NavigationView) findViewById(R.id.nav_view);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Pushed under the name "home": onBackPressed treats it as the bottom entry, and the home
        // actions pop back to it with flag 0, which keeps the named entry and removes only the
        // entries above it.
        transaction.replace(R.id.fl_content_home, new HomeFragment());
        transaction.addToBackStack("home");
        transaction.commit();

        // Initialize the ad feed
        mAdView = (PublisherAdView) findViewById(R.id.adView);
        // Attached here, before showAd first runs in onResume, so a failed first load already
        // hides the banner.
        mAdView.setAdListener(mAdListener);

        // Register the app for push notifications
        AWSManager.registerSNSClient();
        // Enable drawers
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        mTextSwitcher = (ListTextSwitcher) findViewById(R.id.textSwitcher);

        // Obtain the FirebaseAnalytics instance.
        mFirbaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Back closes the drawer first, then the expanded search, then pops one content screen, and
     * only then leaves the activity. The "home" entry is never popped here.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (MenuItemCompat.isActionViewExpanded(searchItem)) {
            closeSearch();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            // super.onBackPressed would pop the "home" entry first and leave the content empty.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Get the Search item
        searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Either lookup may come back null, in which case no query listener is attached and
        // closeSearch is never reached from a submit.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    Log.d("onQueryTextChange", newText);
                    // Returning true marks the change as handled, so the SearchView takes no
                    // default action of its own.
                    return true;
                }

                public boolean onQueryTextSubmit(String query) {
                    Log.d("onQueryTextSubmit", query);
                    // The search runs before the box closes; doSearch ignores an empty query, so
                    // submitting blank text only collapses the box.
                    doSearch(query);
                    closeSearch();
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }

        super.onCreateOptionsMenu(menu);

        TextView tvVersion = (TextView) mDrawer.findViewById(R.id.tvVersion);
        if (tvVersion != null) tvVersion.setText("v2.0.13");

        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent = item.getIntent();
        int id = item.getItemId();

        // An item with its own intent is broadcast as-is; any other item falls back to the
        // tagged-item action with no extras, and the home item first pops the stack down to
        // "home".
        if (intent == null) {
            intent = new Intent(BROADCAST_TAGGED_ITEM_CLICK);

            if (id == R.id.nav_home) {
                getFragmentManager().popBackStack("home", 0);
            }
        }

        // Handled by TypedClickReceiver only while the activity is between onStart and onStop,
        // since that is when the receiver is registered.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
    public void doSearch(String query) {
        // A null or empty query opens nothing and adds no back stack entry.
        if (query == null || query.isEmpty()) return;

        // Begin the transaction; make the new fragment; switch to it; put it in the back stack; commit
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content_home, FragmentSearchResults.newInstance(query));
        // An unnamed entry, so Back returns to whatever screen the search was started from.
        transaction.addToBackStack(null);
        transaction.commit();
    }
    @Override
    public void onStart() {
        super.onStart();
        MLog.d(this, "onStart()");

        // Setup broadcast manager and receiver
        // Adds actions for an intent filter
        IntentFilter taggedFilter = new IntentFilter();
        taggedFilter.addAction(HomeActivity.BROADCAST_TYPED_ITEM_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_VIEW_MORE_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_TAGGED_ITEM_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_HOME_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_EXPAND_TOOLBAR);
        taggedFilter.addAction(HomeActivity.BROADCAST_LIVESTREAM);
        taggedFilter.addAction(HomeActivity.BROADCAST_FULLSCREEN);
        taggedFilter.addAction(HomeActivity.BROADCAST_NORMALVIEW);
        taggedFilter.addAction(HomeActivity.BROADCAST_MENU_ITEM_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_SPECIFIC_ITEM_CLICK);
        taggedFilter.addAction(HomeActivity.BROADCAST_TEST);

        // Registered here and removed in onStop, so broadcasts sent while the activity is stopped
        // are dropped, not queued.
        LocalBroadcastManager.getInstance(this).registerReceiver(mTypedClickReceiver, taggedFilter);

        // Notification extras are read before the intent is replaced at the end of this method.
        String messageTimestamp = getIntent().getStringExtra("localapp.message_timestamp");
        String messageTitle = getIntent().getStringExtra("localapp.message_title");
        // Both notification actions log the open through NotificationLoggingPostRequest; only this
        // variant also logs an analytics event and, when a link is present, opens the linked item
        // above the current content.
        if (getIntent().getAction() != null && getIntent().getAction().equals("com.lorrobex.wdjtcbs58ACTION_OPEN_NOTIF")) {
            Log.d(TAG, "onStart with url: " + getIntent().getStringExtra("localapp.link_url"));

            new NotificationLoggingPostRequest(this, messageTimestamp, messageTitle).runRequest();

            if (getIntent().getStringExtra("localapp.link_url") != null) {
                // Log an event that a notification is opened
                Bundle bundle = new Bundle();
                bundle.putString("apiUrl", getIntent().getStringExtra("localapp.link_url"));
                mFirbaseAnalytics.logEvent("notification_opened", bundle);

                SingleItemContentFragment<TypedEntity> singleItemContentFragment = SingleItemContentFragment.newInstance(getIntent().getStringExtra("localapp.link_url"));
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.fl_content_home, singleItemContentFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        } else if (getIntent().getAction()!= null && getIntent().getAction().equals("com.lorrobex.wdjtcbs58ACTION_OPEN_NOTIF_NO_LINK")) {
            new NotificationLoggingPostRequest(this, messageTimestamp, messageTitle).runRequest();

        }
        // Replacing the intent with a plain MAIN one keeps a later onStart, such as one after
        // returning from the background, from handling the same notification again.
        setIntent(new Intent(Intent.ACTION_MAIN));
    }

    public void setLocale() {
        String locale_switch = "telemundo_wisconsin";
        if ("cbs58".equals(locale_switch)) {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = new Locale("sp");
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTypedClickReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad request is made on every resume, not only once at creation.
        showAd();
    }
    private void showAd() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        // Outside production, these device ids are registered as test devices, so the ad service
        // serves test ads to them.
        if (Config.APP_MODE != Config.APPMODE.PROD) { // Test devices outside production
            builder.addTestDevice("ABB80042F8B6E3517EBB966477D40708")
                    .addTestDevice("88C9C62A456AE0DFB04DE08985153220")
                    .addTestDevice("C2A1120792CAE0B6C786F8303882CA0C")
                    .addTestDevice("204925C4EAB1E910882EC33A0C158635")
                    .addTestDevice("3FBF520069A400FC5F1F727A413B3061");
        }
        PublisherAdRequest adRequest = builder.build();

        mAdView.resume();
        mAdView.loadAd(adRequest);
    }

    /**
     * Inner class so it can reach the enclosing activity's toolbar, drawer, ad view and fragment
     * manager; the single mTypedClickReceiver instance is registered in onStart and unregistered
     * in onStop.
     */
    class TypedClickReceiver extends BroadcastReceiver {
        /**
         * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays null for actions that change the toolbar, system UI or ad instead of opening a
            // screen; only a non-null fragment is pushed after the switch.
            AbstractLocalAppFragment fragment = null;
            switch (intent.getAction()) {
                case HomeActivity.BROADCAST_TYPED_ITEM_CLICK:
                    String type = intent.getStringExtra("type");
                    String id = intent.getStringExtra("id");
                    String apiUrl = intent.getStringExtra("url");

                    // A url extra takes priority over the type and id pair.
                    if (apiUrl != null) {
                        fragment = SingleItemContentFragment.newInstance(apiUrl);
                    } else {
                        fragment = SingleItemContentFragment.newInstance(type, id);
                    }
                    break;
                case HomeActivity.BROADCAST_VIEW_MORE_CLICK:
                    // Start the view more fragment
                    fragment = TypedEntityListFragment.newInstance(intent.getStringExtra("type"), intent.getStringExtra("title"));

                    break;
                // Menu clicks open the same list fragment as view-more clicks, built from the same
                // type and title extras.
                case HomeActivity.BROADCAST_MENU_ITEM_CLICK:
                    fragment = TypedEntityListFragment.newInstance(intent.getStringExtra("type"), intent.getStringExtra("title"));

                    break;
                case HomeActivity.BROADCAST_TAGGED_ITEM_CLICK:
                    fragment = TaggedListFragment.newInstance(intent.getStringExtra("tag"), intent.getStringExtra("title"));
                    break;
                case HomeActivity.BROADCAST_HOME_CLICK:
                    // Pops down to the "home" entry and closes the drawer, then continues into the
                    // toolbar case to reset the logo and title.
                    getFragmentManager().popBackStack("home", 0);
                    mDrawer.closeDrawers();
                    // Falls through to reset the toolbar
                case HomeActivity.BROADCAST_EXPAND_TOOLBAR:
                    String title = intent.getStringExtra("title");
                    // The logo shows when the title is null or empty; otherwise the showLogo extra
                    // decides, defaulting to false. Example: title "Sports" with no extra gives no
                    // logo and the title "Sports"; a home click with no title gives the logo and
                    // an empty title.
                    boolean showLogo = !StringUtils.isEmpty(title) ? intent.getBooleanExtra("showLogo", false) : true;

                    // No title - we will always show the logo
                    if (showLogo)
                        mToolbar.setLogo(R.drawable.ic_logo_toolbar);
                    else
                        mToolbar.setLogo(null);

                    // Without the logo, the title is shown instead
                    if (showLogo) {
                        mToolbar.setTitle("");
                    } else {
                        mToolbar.setTitle(title);
                    }

                    // Expands the app bar with animation so the toolbar is fully shown after the
                    // reset.
                    mAppBarLayout.setExpanded(true, true);

                    // No fragment for this activity
                    break;
                case HomeActivity.BROADCAST_LIVESTREAM:
                    fragment = FragmentLiveStream.newInstance(intent.getStringExtra("streamUrl"));
                    break;
                // Undoes BROADCAST_FULLSCREEN: the system UI and action bar come back and the
                // banner is made visible, even if a failed load had hidden it.
                case HomeActivity.BROADCAST_NORMALVIEW:
                    // Show the system UI and the banner ad again
                    showSystemUI();
                    mAdView.setVisibility(View.VISIBLE);

                    fragment = null;
                    break;
                case HomeActivity.BROADCAST_FULLSCREEN:
                    // Hide the system UI and the banner ad
                    mAdView.setVisibility(View.GONE);
                    hideSystemUI();

                    fragment = null;
                    break;
                case HomeActivity.BROADCAST_SPECIFIC_ITEM_CLICK:
                    // Opens the url extra in whatever app handles ACTION_VIEW for it, outside this
                    // activity, so no fragment is pushed.
                    Uri webpage = Uri.parse(intent.getStringExtra("url"));
                    Intent openURL = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(openURL);

                    fragment = null;
                    break;
                // The test action and any unlisted action do nothing.
                case HomeActivity.BROADCAST_TEST:
                default:

            }

            // Will have a fragment if the broadcast opens a new screen
            if (fragment != null) {
                // Close the navigation drawer
                mDrawer.closeDrawers();

                // Begin the transaction; make the new fragment; switch to it; put it in the back stack; commit
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Each new screen replaces the content area with an unnamed back stack entry, so
                // Back returns to the previous screen; the drawer is closed first so the new
                // content is not covered.
                transaction.replace(R.id.fl_content_home, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }


    private void closeSearch() {
        // On a SearchView that still holds text, setIconified(true) first clears the text, so a
        // second call is needed to actually iconify it.
        searchView.setIconified(true);
        searchView.setIconified(true);
        searchView.clearFocus();
        // Collapsing the action view ends the expanded state that onBackPressed checks, so the
        // next Back press moves on to the fragment stack.
        searchItem.collapseActionView();
        MenuItemCompat.collapseActionView(searchItem);
    }

    @Override
    public void hideSystemUI() {
        super.hideSystemUI();
        // Hides the action bar on top of what the base class hides, for the fullscreen mode set by
        // BROADCAST_FULLSCREEN.
        getSupportActionBar().hide();
    }

    @Override
    public void showSystemUI() {
        super.showSystemUI();
        getSupportActionBar().show();
        // Besides showing the action bar, sets the toolbar view itself visible.
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
