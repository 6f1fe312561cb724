/*
 * Runnable that, when run, moves its ScrollView to the end of the content.
 */
package com.dradaza.indonesia;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final QuizView owner;
    private final ScrollView scrollView;

    ScrollToBottomRunnable(QuizView owner, ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    /**
     * Scrolls to the bottom of the content.
     */
    @Override
    public void run() {
        // With FOCUS_DOWN, fullScroll also gives focus to the bottom-most focusable child, if
        // there is one.
        this.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
