package support;

import android.animation.AnimatorListenerAdapter;

/** The swipe lock's listener for the shimmer of its unlock text; it reacts to no event. */
public final class DecelerateAccelerateInterpolator extends AnimatorListenerAdapter {
}
