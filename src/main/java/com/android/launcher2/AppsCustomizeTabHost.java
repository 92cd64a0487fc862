/*
 * Hosts the app drawer's tab strip and its paged content view, building one tab per app group when
 * inflation finishes. Every tab shares one content factory. A tab change posts a runnable rather
 * than switching content inline, and the static helpers act on the host's paged view. show() and
 * hide() bracket a drawer transition: show() sets the transition flag and records the direction,
 * which steer touch interception and deferred refreshes, and hide() clears it. Views beneath the
 * host are made visible for transitions back to the desktop and hidden once the drawer is open.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.aldaria.hololauncher.AppGroup;
import com.aldaria.hololauncher.hd.R;

import java.util.ArrayList;
import java.util.List;

public class AppsCustomizeTabHost extends TabHost
        implements TabHost.OnTabChangeListener, Transitionable, TabDisplay {

    private static final String ALL_APPS_TAB_TAG = "All_Apps";
    private static final String ALL_WIDGETS_TAB_TAG = "All_Widgets";

    private final Rect insets = new Rect();
    private ViewGroup tabWidget;
    AppsCustomizePagedView pagedView;
    private LinearLayout contentContainer;
    /**
     * True from show() until hide(); a refresh requested meanwhile is deferred.
     */
    private boolean inTransition;
    /**
     * Direction of the current transition; together with inTransition it makes the host intercept
     * every touch.
     */
    private boolean toWorkspace;
    private boolean pendingRefresh;
    private final LayoutInflater inflater;
    FrameLayout animationBuffer;
    private HorizontalScrollView tabScroller;
    Launcher launcher;
    /**
     * AppGroup entries in tab order, one per tab, rebuilt in onFinishInflate.
     */
    public List tabs = new ArrayList();
    /**
     * Off until setTabScrollEnabled(true); while it is off, tab changes leave the tab scroller
     * where it is.
     */
    private boolean tabScrollEnabled = false;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflating context must be a Launcher, or this cast throws.
        this.launcher = (Launcher) context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        // Clearing first means the list is rebuilt from the settings on each inflation.
        tabs.clear();

        // With drawer tabs on, the host gets either two fixed tabs (applications and widgets) or
        // the user's custom groups. With them off, it gets one applications tab whose strip is
        // hidden further down.
        if (launcher.settings.drawerTabsEnabled) {
            if (!launcher.useCustomGroups()) {
                tabs.add(new AppGroup(
                        launcher.groupModel, ALL_APPS_TAB_TAG,
                        mContext.getString(R.string.group_applications),
                        true));
                tabs.add(new AppGroup(
                        launcher.groupModel, ALL_WIDGETS_TAB_TAG,
                        mContext.getString(R.string.group_widgets),
                        false));
            } else {
                // The tab list becomes the list returned by the group model.
                tabs = launcher.groupModel.getGroups();
            }
        } else {
            tabs.add(new AppGroup(
                    launcher.groupModel, ALL_APPS_TAB_TAG,
                    mContext.getString(R.string.group_applications),
                    true));
        }

        // setup() must run before getTabWidget() and addTab(), which rely on the widget and
        // content area it looks up.
        setup();
        TabWidget tabWidget = getTabWidget();
        AppsCustomizePagedView appsCustomizePane = (AppsCustomizePagedView)
                findViewById(R.id.apps_customize_pane_content);

        this.tabWidget = tabWidget;
        this.pagedView = appsCustomizePane;

        animationBuffer = (FrameLayout)findViewById(R.id.animation_buffer);
        contentContainer = (LinearLayout) findViewById(R.id.apps_customize_content);

        Resources r = getResources();
        int padding = 0;
        // Preference values 1, 2 and 3 select the small, medium and large margin; any other value
        // leaves zero. For example, 2 pads the container's left and right by the medium dimension
        // and keeps its top and bottom padding.
        int drawerMargin = launcher.settings.prefs.getDrawerHorizontalMargin();

        if (1 == drawerMargin) {
            padding = r.getDimensionPixelSize(R.dimen.drawer_horizontal_margin_small);
        }
        if (2 == drawerMargin) {
            padding = r.getDimensionPixelSize(R.dimen.drawer_horizontal_margin_medium);
        }
        if (3 == drawerMargin) {
            padding = r.getDimensionPixelSize(R.dimen.drawer_horizontal_margin_large);
        }

        contentContainer.setPadding(
                padding, contentContainer.getPaddingTop(),
                padding, contentContainer.getPaddingBottom());

        // Required views missing from the layout are reported as a resource error before any tab
        // is built.
        if (tabWidget == null || pagedView == null) {
            throw new Resources.NotFoundException();
        }

        // Setup the tab host
        AppsTabContentFactory contentFactory = new AppsTabContentFactory(this, appsCustomizePane);

        tabScroller = (HorizontalScrollView) findViewById(R.id.tab_scroller);

        int padTabs =
                launcher.getResources().getDimensionPixelSize(R.dimen.tabindicator_appscustomize_padding);
        Drawable drawable;

        // Each group becomes one tab. Its key is the tab tag, which is later handed to the paged
        // view as the content group.
        for (AppGroup appGroup : (List<AppGroup>) tabs) {
            TextView tabView = (TextView) inflater.inflate(
                    R.layout.tab_widget_indicator, tabWidget, false);

            // The tab shows the label in upper case, while accessibility services get it as
            // written.
            tabView.setText(appGroup.label.toUpperCase());
            tabView.setContentDescription(appGroup.label);
            drawable = launcher.themeResources.getDrawable(R.drawable.tab_widget_indicator_selector, "tab_widget_indicator");

            // A drawer tab colour of -1 means no tint. Any other value tints the indicator with
            // SRC_IN, and the same rule applies to the market button and the tabs container below.
            if (launcher.settings.prefs.getDrawerTabColor() != -1) {
                drawable.setColorFilter(launcher.settings.prefs.getDrawerTabColor(), PorterDuff.Mode.SRC_IN);
            }

            tabView.setBackgroundDrawable(drawable);
            tabView.setPadding(
                    padTabs, tabView.getPaddingTop(),
                    padTabs, tabView.getPaddingBottom());
            tabView.setTextColor(launcher.settings.prefs.getDrawerLabelColor());

            // All tabs share one content factory built around the paged view.
            addTab(newTabSpec(appGroup.key).
                    setIndicator(tabView).
                    setContent(contentFactory));
        }

        // Registered only after every tab is added, so the first tab's automatic selection inside
        // addTab doesn't post a tab change.
        setOnTabChangedListener(this);

        // Share one key listener between the last tab view and the market button
        TabKeyListener keyListener = new TabKeyListener();
        // Assumes at least one tab was added; the built-in layouts always add one or two.
        View lastTab = tabWidget.getChildTabViewAt(tabWidget.getTabCount() - 1);

        lastTab.setOnKeyListener(keyListener);

        View tab = findViewById(R.id.market_button);
        tab.setOnKeyListener(keyListener);

        if (launcher.settings.prefs.getDrawerTabColor() != -1) {
            Drawable marketButtonBackground = tab.getBackground();

            marketButtonBackground.setColorFilter(launcher.settings.prefs.getDrawerTabColor(), PorterDuff.Mode.SRC_IN);
        }

        // The home button is shown and wired only when the preference asks for it; otherwise it
        // keeps its layout visibility.
        if (launcher.settings.prefs.isShowHomeButton()) {
            ImageButton button = (ImageButton) findViewById(R.id.home_button);

            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new TabClickListener(this));
        }

        View tabsContainer = findViewById(R.id.tabs_container);

        // With tabs disabled, the single tab still exists in the host; only its strip is removed
        // from layout.
        if (!launcher.settings.drawerTabsEnabled) {
            tabsContainer.setVisibility(View.GONE);
        } else {
            if (launcher.settings.prefs.getDrawerTabColor() != -1) {
                drawable = tabsContainer.getBackground();
                drawable.setColorFilter(launcher.settings.prefs.getDrawerTabColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final void setInsets(Rect insets) {
        // A copy is kept, and the four insets become the content container's four margins.
        this.insets.set(insets);

        // The cast uses the FrameLayout params type that TabHost inherits, so the container's
        // parent must supply that type.
        LayoutParams p = (LayoutParams) contentContainer.getLayoutParams();
        p.topMargin = insets.top;
        p.bottomMargin = insets.bottom;
        p.leftMargin = insets.left;
        p.rightMargin = insets.right;

        contentContainer.setLayoutParams(p);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drawer goes back to the desktop, the host takes every touch away from its
        // children.
        return inTransition && toWorkspace ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a transition back to the desktop, touches get the default TabHost handling.
        if (inTransition && toWorkspace) {
            return super.onTouchEvent(event);
        }

        // Otherwise, touches above the paged view's bottom edge are consumed here; only those
        // below it reach the default handling.
        if (event.getY() < pagedView.getBottom()) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Called as a tab change starts, to hide the paged view's scrolling indicator.
     */
    static void onTabChangeStart(AppsCustomizeTabHost host) {
        host.pagedView.hideScrollingIndicator(false);
    }

    /**
     * Flashes the scrolling indicator, loads the pages next to the current one and gives the paged
     * view focus.
     */
    static void reloadCurrentPage(AppsCustomizeTabHost host) {
        host.pagedView.flashScrollingIndicator(true);
        host.pagedView.loadAdjacentPages(host.pagedView.getCurrentPage());
        host.pagedView.requestFocus();
    }

    /**
     * Switches the paged view to the group whose key is the tab tag.
     */
    static void onTabChangeEnd(AppsCustomizeTabHost host, String tag) {
        host.pagedView.setContentGroup(tag);
    }

    /**
     * Centres the selected tab in the scroller. For example, a tab at left 300 with width 200 has
     * its centre at 400; in a 600-wide scroller the target is 400 - 300 = 100, which puts that
     * centre in the middle of the view.
     */
    private void scrollToCurrentTab() {
        if (tabScrollEnabled) {
            View tab = tabWidget.getChildAt(getCurrentTab());
            int centerOfTab = tab.getLeft() + tab.getWidth() / 2;
            int centerScroll = centerOfTab - tabScroller.getWidth() / 2;

            tabScroller.smoothScrollTo(centerScroll, 0);
        }
    }

    @Override
    public void onTabChanged(String tag) {
        scrollToCurrentTab();

        // The transition duration is read from resources and handed, with the tag, to the posted
        // runnable.
        int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);

        // Handle the tab change in a posted runnable
        post(new TabChangeRunnable(this, tag, duration));
    }

    /**
     * Changes the current tab, but does so without calling listeners.
     */
    public final void selectTab(final String tag) {
        // Detaching the listener stops setCurrentTabByTag from posting a tab-change transition.
        // The strip is still scrolled to the tab, and the listener must be reattached last.
        setOnTabChangedListener(null);
        setCurrentTabByTag(tag);
        scrollToCurrentTab();
        setOnTabChangedListener(AppsCustomizeTabHost.this);
    }

    @Override
    public int getDescendantFocusability() {
        // While the host isn't visible, none of its descendants can take focus.
        return getVisibility() == View.VISIBLE ?
                super.getDescendantFocusability() :
                FOCUS_BLOCK_DESCENDANTS;
    }

    /**
     * A refresh requested during a transition is kept as pending and applied on the next
     * show().
     */
    final void refresh() {
        if (inTransition) {
            // If we're in a transition then post the refresh
            pendingRefresh = true;
        } else {
            // Do the refresh now
            pagedView.refresh();
        }
    }

    @Override
    public final View getContainer() {
        return contentContainer;
    }

    @Override
    public final void show(Launcher launcher , boolean animated, boolean toWorkspace) {
        // The paged view is told first; then the flags read by touch handling and refresh() are
        // set.
        pagedView.show(launcher, animated, toWorkspace);

        inTransition = true;
        this.toWorkspace = toWorkspace;

        // Going back to the desktop makes the views beneath this one visible for the transition;
        // going to the drawer loads the current page at once.
        if (toWorkspace) {
            setSiblingsVisibility(View.VISIBLE);
            pagedView.stopScrollingIndicator();
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            pagedView.loadPages(pagedView.getCurrentPage(), true);
        }

        if (pendingRefresh) {
            // Do the pending refresh now
            pagedView.refresh();
            pendingRefresh = false;
        }
    }

    @Override
    public final void setLayerEnabled(boolean enabled) {
        // A hardware layer is built only when enabled and accelerated; it is removed in hide()
        // when animated, not here.
        if (enabled && this.isHardwareAccelerated()) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.buildLayer();
        }
    }

    @Override
    public final void setTransitionProgress(float progress) {
    }

    @Override
    public final void hide(Launcher launcher, boolean animated, boolean toWorkspace) {
        pagedView.hide(launcher, animated, toWorkspace);
        // Ends the transition begun in show(), so refresh() acts at once again and touches are no
        // longer intercepted.
        inTransition = false;
        // Drops the hardware layer that setLayerEnabled may have built.
        if (animated) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Once the drawer is open, the views beneath it are hidden.
        if (!toWorkspace) {
            setSiblingsVisibility(View.INVISIBLE);
            pagedView.loadAdjacentPages(pagedView.getCurrentPage());
            pagedView.hideScrollingIndicator(false);
        }
    }

    /**
     * Children that come before this host in the parent's index order are drawn beneath it, which
     * is why the loop stops at the host. GONE children stay GONE, so they still take no layout
     * space.
     */
    private void setSiblingsVisibility(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            int count = parent.getChildCount();

            // Index order stands in for z-order here, so the method throws when
            // isChildrenDrawingOrderEnabled() returns true.
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }

            for (int i = 0; i < count; i++) {
                View v = parent.getChildAt(i);

                if (v == this) {
                    break;
                }

                if (v.getVisibility() != View.GONE) {
                    v.setVisibility(visibility);
                }
            }
        }
    }

    public final void reveal() {
        // Acts only while the host is visible: it shows the content, then loads the current page
        // and its neighbours.
        if (getVisibility() == View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            pagedView.loadPages(pagedView.getCurrentPage(), true);
            pagedView.loadAdjacentPages(pagedView.getCurrentPage());
        }
    }

    public final void hideContent() {
        // GONE rather than INVISIBLE, so the container also gives up its layout space.
        contentContainer.setVisibility(View.GONE);
    }

    final boolean isInTransition() {
        return inTransition;
    }

    /**
     * Turns on centring of the selected tab in the scroller for later tab changes and selectTab
     * calls.
     */
    protected final void setTabScrollEnabled(boolean enabled) {
        tabScrollEnabled = enabled;
    }

    public final FrameLayout getAnimationBuffer() {
        return animationBuffer;
    }
}
