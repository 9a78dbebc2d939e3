// Stand-in for the ad SDK's splash extra info (served nowhere): the app only passes it on.
package com.anythink.splashad.api

class ATSplashAdExtraInfo
