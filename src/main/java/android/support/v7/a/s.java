/*
 * Drives the compat action bar views that the constructor looks up in the host's window layout,
 * failing fast if the bar, context bar or container is missing. Whether the bar is shown comes
 * from three flags combined in checkShowingFlags. updateVisibility turns a change in that result
 * into a call to d(boolean) or e(boolean), which slide the top view and the optional split view in
 * or out. Tab placement follows the embedded-tabs policy, which is read at construction and again
 * on each configuration change. Display options are changed through an options/mask merge.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.appcompat.R;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ActionBarView;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

class s extends a {
	private Context themedContext;
	private Context context;
	private boolean hiddenBySystem;
	private boolean hiddenByApp;
	private ActionBarContainer containerView;
	private ActionBarContextView contextView;
	private b callback;
	private boolean displayHomeAsUpSet;
	/**
	 * Set by d() and cleared by e(); while true the bar is shown even if either hidden flag is
	 * set.
	 */
	private boolean showingForMode;
	final Handler handler = new Handler();
	private f activity;

	private ScrollingTabContainerView tabScrollView;

	private ArrayList tabs = new ArrayList();
	private ArrayList menuVisibilityListeners = new ArrayList();
	private int savedTabPosition = -1;

	private int navigationMode = ActionBar.NAVIGATION_MODE_STANDARD;

	/**
	 * Starts true, so an updateVisibility call that computes "shown" does nothing until the bar
	 * has first been hidden.
	 */
	private boolean nowShowing = true;
	/**
	 * When true, d(boolean) and e(boolean) animate even if their caller passes false.
	 */
	private boolean showHideAnimationEnabled;
	private int contextDisplayMode;
	private boolean hasEmbeddedTabs;
	
	private ViewGroup topVisibilityView;
	private ActionBarOverlayLayout overlayLayout;
	private ActionBarContainer splitView;
	private ActionBarView actionView;

	public s(f activity, b callback) {
		this.activity = activity;
		context = activity;

		this.callback = callback;
		init(this.activity);
	}

	private void init(f activity) {
		overlayLayout = (ActionBarOverlayLayout) activity
				.findViewById(R.id.action_bar_overlay_layout);
		if (overlayLayout != null) {
			overlayLayout.setActionBar(this);
		}

		actionView = (ActionBarView) activity
				.findViewById(R.id.action_bar);
		contextView = (ActionBarContextView) activity
				.findViewById(R.id.action_context_bar);
		containerView = (ActionBarContainer) activity
				.findViewById(R.id.action_bar_container);
		// A layout without a separate top view falls back to the container, so show and hide
		// always have a target.
		topVisibilityView = (ViewGroup) activity
				.findViewById(R.id.top_action_bar);
		if (topVisibilityView == null) {
			topVisibilityView = containerView;
		}
		// Optional; every later use of splitView checks for null.
		splitView = (ActionBarContainer) activity
				.findViewById(R.id.split_action_bar);
		// Only these three views are required; the overlay and split views may be absent.
		if (actionView == null || contextView == null
				|| containerView == null) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " can only be used with a compatible window decor layout");
		}

		actionView.setContextView(contextView);
		contextDisplayMode = actionView.i() ? 1 : 0;

		// If the layout already has home-as-up on, displayHomeAsUpSet is set just as if a caller had
		// changed that bit.
		final boolean homeAsUp = (actionView.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
		if (homeAsUp) {
			displayHomeAsUpSet = true;
		}
		android.support.v7.internal.view.a policy = android.support.v7.internal.view.a.a(context);
		// The home button is enabled if the policy asks for it or if home-as-up is already on in
		// the layout.
		b(policy.f() || homeAsUp);
		setHasEmbeddedTabs(policy.d());
		a(activity.getTitle());
	}

	/**
	 * showingForMode wins over both hidden flags, e.g. hiddenByApp=true with showingForMode=true
	 * still gives true.
	 */
	private static boolean checkShowingFlags(boolean hiddenByApp,
			boolean hiddenBySystem, boolean showingForMode) {
		return showingForMode || (!hiddenByApp && !hiddenBySystem);
	}

	private void setHasEmbeddedTabs(boolean embedded) {
		hasEmbeddedTabs = embedded;

		// The tab view is cleared from one holder before being given to the other, so it never
		// sits in both at once.
		if (!hasEmbeddedTabs) {
			actionView.setEmbeddedTabView(null);
			containerView.setTabContainer(tabScrollView);
		} else {
			containerView.setTabContainer(null);
			actionView.setEmbeddedTabView(tabScrollView);
		}
		final boolean isInTabMode = c() == ActionBar.NAVIGATION_MODE_TABS;

		if (tabScrollView != null) {
			if (isInTabMode) {
				tabScrollView.setVisibility(View.VISIBLE);
			} else {
				tabScrollView.setVisibility(View.GONE);
			}
		}
		// The bar may collapse only when tabs sit in the container, not embedded, and tab
		// navigation is active.
		actionView.setCollapsable(!hasEmbeddedTabs && isInTabMode);
	}

	/**
	 * Acts only when the computed state differs from nowShowing, so repeated calls with the same state
	 * don't restart animations.
	 */
	private void updateVisibility(boolean animate) {
		// Based on the current state, should we be hidden or shown?
		final boolean shown = checkShowingFlags(hiddenByApp, hiddenBySystem, showingForMode);

		if (shown) {
			if (!nowShowing) {
				nowShowing = true;
				d(animate);
			}
		} else {
			if (nowShowing) {
				nowShowing = false;
				e(animate);
			}
		}
	}

	@Override
	public int a() {
		return actionView.getDisplayOptions();
	}

	/**
	 * Bits outside mask keep their old value. E.g. old=1010, mask=0110, options=0100 gives (1010 &
	 * 1001) | (0100 & 0110) = 1000 | 0100 = 1100.
	 */
	public void a(int options, int mask) {
		final int oldOptions = actionView.getDisplayOptions();
		// Any mask touching home-as-up sets displayHomeAsUpSet, even when the bit is being cleared.
		if ((mask & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
			displayHomeAsUpSet = true;
		}
		actionView.setDisplayOptions((oldOptions & ~mask)
				| (options & mask));
	}

	/**
	 * The embedded-tabs choice can differ between configurations, so it is re-read and the tab
	 * view moved each time.
	 */
	public void a(Configuration newConfig) {
		setHasEmbeddedTabs(android.support.v7.internal.view.a.a(context).d());
	}

	@Override
	public void a(Drawable indicator) {
		actionView.setHomeAsUpIndicator(indicator);
	}

	public void a(CharSequence title) {
		actionView.setTitle(title);
	}

	@Override
	public void a(boolean enable) {
		// Goes through the mask form so displayHomeAsUpSet is updated the same way as for any
		// other caller.
		a(enable ? ActionBar.DISPLAY_HOME_AS_UP : 0,
				ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Override
	public Context b() {
		// Built once and cached. A resourceId of 0 means the theme gave no widget theme, so the
		// plain context is reused.
		if (themedContext == null) {
			TypedValue outValue = new TypedValue();
			context.getTheme().resolveAttribute(R.attr.actionBarWidgetTheme, outValue, true);
			final int targetThemeRes = outValue.resourceId;
			if (targetThemeRes != 0) {
				themedContext = new ContextThemeWrapper(context, targetThemeRes);
			} else {
				themedContext = context;
			}
		}
		return themedContext;
	}

	@Override
	public void b(boolean enable) {
		actionView.setHomeButtonEnabled(enable);
	}

	public int c() {
		return actionView.getNavigationMode();
	}

	public void c(boolean enabled) {
		showHideAnimationEnabled = enabled;
		// Disabling also stops any slide already running on the top and split views.
		if (!enabled) {
			topVisibilityView.clearAnimation();
			if (splitView != null) {
				splitView.clearAnimation();
			}
		}
	}

	/**
	 * Only a change of showingForMode triggers updateVisibility, and that update never animates.
	 */
	void d() {
		if (!showingForMode) {
			showingForMode = true;
			updateVisibility(false);
		}
	}

	public void d(boolean animate) {
		// Any running animation is cleared first so an unfinished slide-out can't end with the
		// view in the wrong state.
		topVisibilityView.clearAnimation();
		if (topVisibilityView.getVisibility() != View.VISIBLE) {
			final boolean shouldAnimate = f() || animate;

			if (shouldAnimate) {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.abc_slide_in_top);
				topVisibilityView.startAnimation(anim);
			}

			topVisibilityView.setVisibility(View.VISIBLE);
			// The split view is only handled inside this branch, so if the top view is already
			// visible a hidden split view stays hidden.
			if (splitView != null
					&& splitView.getVisibility() != View.VISIBLE) {
				if (shouldAnimate) {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.abc_slide_in_bottom);
					splitView.startAnimation(anim);
				}

				splitView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Mirror of d(): only clearing showingForMode triggers an update, without animation.
	 */
	void e() {
		if (showingForMode) {
			showingForMode = false;
			updateVisibility(false);
		}
	}

	public void e(boolean animate) {
		topVisibilityView.clearAnimation();
		// Same pattern as d(boolean), with GONE and the slide-out animations; again the split view
		// is touched only when the top view was not already GONE.
		if (topVisibilityView.getVisibility() != View.GONE) {
			final boolean shouldAnimate = f() || animate;

			if (shouldAnimate) {
				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.abc_slide_out_top);
				topVisibilityView.startAnimation(anim);
			}

			topVisibilityView.setVisibility(View.GONE);
			if (splitView != null
					&& splitView.getVisibility() != View.GONE) {
				if (shouldAnimate) {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.abc_slide_out_bottom);
					splitView.startAnimation(anim);
				}

				splitView.setVisibility(View.GONE);
			}
		}
	}

	boolean f() {
		return showHideAnimationEnabled;
	}

}
