// Stand-in for the rate-me library, which is not served: the base that a rating listener extends.
package com.androidsx.rateme;

public abstract class DefaultOnRatingListener implements OnRatingListener {
}
