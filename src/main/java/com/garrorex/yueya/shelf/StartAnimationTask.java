/*
 * Starts the play button's frame animation when ShelfFragment.onPlay's delayed post runs.
 */
package com.garrorex.yueya.shelf;

final class StartAnimationTask implements Runnable
{
    final ShelfFragment    fragment;
    StartAnimationTask(ShelfFragment shelfFragment)
    {
        fragment = shelfFragment;
    }

    public void run()
    {
        fragment.animation.start();
    }
}
