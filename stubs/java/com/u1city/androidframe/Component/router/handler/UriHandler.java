// Stand-in for the maker's framework: com.u1city.androidframe.Component.router.handler.UriHandler,
// a route for a launch intent that carries a URI. Written from its implementation
// (BindSuccessRouter) and ComponentManager: canHandle says whether routing may go ahead now (false
// while no guide is signed in), onReject is told when it may not, handle maps the launch intent to
// the screen to open.
package com.u1city.androidframe.Component.router.handler;

import android.content.Intent;

public interface UriHandler {

    boolean canHandle();

    void onReject();

    Intent handle(Intent intent);
}
