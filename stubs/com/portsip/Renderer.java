// Stand-in for the VoIP engine SDK's video renderer factory, written from its callers in this
// project. The engine's renderer is not available; plain SurfaceViews take its place.
package com.portsip;

import android.content.Context;
import android.view.SurfaceView;

public class Renderer {

    public static SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }

    public static SurfaceView CreateRenderer(Context context, boolean remote) {
        return new SurfaceView(context);
    }
}
