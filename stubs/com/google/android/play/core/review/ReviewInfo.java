// Stands in for the in-app review ReviewInfo result.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
