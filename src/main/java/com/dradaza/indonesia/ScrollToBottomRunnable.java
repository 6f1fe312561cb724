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
     * 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
     */
    @Override
    public void run() {
        this.scrollView.fullScroll(130);
    }
}
