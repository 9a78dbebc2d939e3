// Stand-in for the ad SDK's ad info (served nowhere): the app only passes it on.
package com.anythink.core.api

class ATAdInfo
