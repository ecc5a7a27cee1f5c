package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

/**
 * Drives the action bar views found in the activity's decor layout: shows and hides them with
 * optional slide animations and decides where the tab container lives.
 */
class s extends a {
	private Context c_3;
	private Context b_3;
	private boolean t;
	private boolean s;
	private ActionBarContainer f_3;
	private ActionBarContextView i;
	private b x;
	private boolean n;
	private boolean u;
	final Handler a_3 = new Handler();
	private f d;

	private ScrollingTabContainerView k;

	private ArrayList l = new ArrayList();
	private ArrayList o = new ArrayList();
	private int m = -1;

	private int r = ActionBar.NAVIGATION_MODE_STANDARD;

	private boolean v = true;
	private boolean w;
	private int p;
	private boolean q;
	
	private ViewGroup g;
	private ActionBarOverlayLayout e;
	private ActionBarContainer j;
	private ActionBarView h;

	public s(f activity, b callback) {
		this.d = activity;
		b_3 = activity;

		this.x = callback;
		a(this.d);
	}

	/**
	 * The bar, context bar and container are required, so a layout without them fails here with
	 * IllegalStateException instead of a null pointer later.
	 */
	private void a(f activity) {
		e = (ActionBarOverlayLayout) activity
				.findViewById(android.support.v7.b.f.action_bar_overlay_layout);
		if (e != null) {
			e.setActionBar(this);
		}

		h = (ActionBarView) activity
				.findViewById(android.support.v7.b.f.action_bar);
		i = (ActionBarContextView) activity
				.findViewById(android.support.v7.b.f.action_context_bar);
		f_3 = (ActionBarContainer) activity
				.findViewById(android.support.v7.b.f.action_bar_container);
		g = (ViewGroup) activity
				.findViewById(android.support.v7.b.f.top_action_bar);
		// Without a separate top bar view, the container itself is what gets shown and hidden.
		if (g == null) {
			g = f_3;
		}
		// The split bar is optional; every later use checks it for null.
		j = (ActionBarContainer) activity
				.findViewById(android.support.v7.b.f.split_action_bar);
		if (h == null || i == null
				|| f_3 == null) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " can only be used with a compatible window decor layout");
		}

		h.setContextView(i);
		p = h.i() ? 1 : 0;

		// If the layout already has home-as-up on, n is set just as if a caller had changed that
		// bit.
		final boolean homeAsUp = (h.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
		if (homeAsUp) {
			n = true;
		}
		android.support.v7.internal.view.a abp = android.support.v7.internal.view.a.a(b_3);
		// The home button is enabled when the config asks for it or when home-as-up is already on.
		b(abp.f() || homeAsUp);
		f(abp.d());
		a(d.getTitle());
	}

	/**
	 * True when the third flag is set, or when the first two are both false; e.g. (true, false,
	 * false) gives false and (true, false, true) gives true.
	 */
	private static boolean a(boolean actionModeShowing,
			boolean actionModeActive, boolean hiddenByActionMode) {
		return hiddenByActionMode || (!actionModeShowing && !actionModeActive);
	}

	/**
	 * The tab view has one holder at a time: it is cleared from one place before being given to
	 * the other.
	 */
	private void f(boolean embedded) {
		q = embedded;

		if (!q) {
			h.setEmbeddedTabView(null);
			f_3.setTabContainer(k);
		} else {
			f_3.setTabContainer(null);
			h.setEmbeddedTabView(k);
		}
		final boolean isInTabMode = c() == ActionBar.NAVIGATION_MODE_TABS;

		if (k != null) {
			if (isInTabMode) {
				k.setVisibility(View.VISIBLE);
			} else {
				k.setVisibility(View.GONE);
			}
		}
		// The bar may collapse only when tabs sit in the container and tab navigation is active.
		h.setCollapsable(!q && isInTabMode);
	}

	/**
	 * Acts only when the computed state differs from v, so repeated calls with the same state
	 * don't restart animations.
	 */
	private void g(boolean aAnimate) {
		// Based on the current state, should we be hidden or shown?
		final boolean shown = a(s, t, u);

		if (shown) {
			if (!v) {
				v = true;
				d(aAnimate);
			}
		} else {
			if (v) {
				v = false;
				e(aAnimate);
			}
		}
	}

	@Override
	public int a() {
		return h.getDisplayOptions();
	}

	/**
	 * Only bits in the mask change; e.g. old 0b0110, options 0b0001, mask 0b0011 gives 0b0101.
	 */
	public void a(int aOptions, int aMask) {
		final int oldOptions = h.getDisplayOptions();
		// Any mask touching home-as-up sets n, even when the bit is being cleared.
		if ((aMask & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
			n = true;
		}
		h.setDisplayOptions((oldOptions & ~aMask)
				| (aOptions & aMask));
	}

	/**
	 * Re-reads the embedded-tabs setting, which may differ for the new configuration.
	 */
	public void a(Configuration aConfig) {
		f(android.support.v7.internal.view.a.a(b_3).d());
	}

	@Override
	public void a(Drawable aIndicator) {
		h.setHomeAsUpIndicator(aIndicator);
	}

	public void a(CharSequence aTitle) {
		h.setTitle(aTitle);
	}

	@Override
	public void a(boolean aEnable) {
		a(aEnable ? ActionBar.DISPLAY_HOME_AS_UP : 0,
				ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Override
	public Context b() {
		// Built once and cached; a resourceId of 0 means the theme gives no widget theme, so the
		// plain context is reused.
		if (c_3 == null) {
			TypedValue outValue = new TypedValue();
			b_3.getTheme().resolveAttribute(android.support.v7.b.c.actionBarWidgetTheme, outValue, true);
			final int targetThemeRes = outValue.resourceId;
			if (targetThemeRes != 0) {
				c_3 = new ContextThemeWrapper(b_3, targetThemeRes);
			} else {
				c_3 = b_3;
			}
		}
		return c_3;
	}

	@Override
	public void b(boolean aEnable) {
		h.setHomeButtonEnabled(aEnable);
	}

	public int c() {
		return h.getNavigationMode();
	}

	public void c(boolean aEnabled) {
		w = aEnabled;
		// Turning this off also stops any animation already running on either bar.
		if (!aEnabled) {
			g.clearAnimation();
			if (j != null) {
				j.clearAnimation();
			}
		}
	}

	void d() {
		// The guard makes repeated calls no-ops; the change is applied without animation.
		if (!u) {
			u = true;
			g(false);
		}
	}

	public void d(boolean aAnimate) {
		// Clears a running animation first so it doesn't play over the new state; visibility is
		// set right after the animation starts.
		g.clearAnimation();
		if (g.getVisibility() != View.VISIBLE) {
			final boolean shouldAnimate = f() || aAnimate;

			if (shouldAnimate) {
				Animation anim = AnimationUtils.loadAnimation(b_3,
						android.support.v7.b.b.abc_slide_in_top);
				g.startAnimation(anim);
			}

			g.setVisibility(View.VISIBLE);
			// The split bar is touched only when it exists and is not already visible.
			if (j != null
					&& j.getVisibility() != View.VISIBLE) {
				if (shouldAnimate) {
					Animation anim = AnimationUtils.loadAnimation(b_3,
							android.support.v7.b.b.abc_slide_in_bottom);
					j.startAnimation(anim);
				}

				j.setVisibility(View.VISIBLE);
			}
		}
	}

	void e() {
		// The guard makes repeated calls no-ops; the change is applied without animation.
		if (u) {
			u = false;
			g(false);
		}
	}

	public void e(boolean aAnimate) {
		// Mirror of d(boolean): clears a running animation, then hides both bars, sliding out if
		// enabled or requested.
		g.clearAnimation();
		if (g.getVisibility() != View.GONE) {
			final boolean shouldAnimate = f() || aAnimate;

			if (shouldAnimate) {
				Animation anim = AnimationUtils.loadAnimation(b_3,
						android.support.v7.b.b.abc_slide_out_top);
				g.startAnimation(anim);
			}

			g.setVisibility(View.GONE);
			if (j != null
					&& j.getVisibility() != View.GONE) {
				if (shouldAnimate) {
					Animation anim = AnimationUtils.loadAnimation(b_3,
							android.support.v7.b.b.abc_slide_out_bottom);
					j.startAnimation(anim);
				}

				j.setVisibility(View.GONE);
			}
		}
	}

	boolean f() {
		return w;
	}

}
