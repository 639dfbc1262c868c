/*
 * Stops the play button's frame animation when ShelfFragment.onPause's delayed post runs.
 */
package com.garrorex.yueya.shelf;

final class StopAnimationTask implements Runnable
{
    final ShelfFragment fragment;

    StopAnimationTask(ShelfFragment shelfFragment)
    {
        fragment = shelfFragment;
    }

    public void run()
    {
        fragment.animation.stop();
    }
}
