/*
 * Play button listener for one voice row: checking the button plays the row's voice through the
 * book page's static player, and unchecking it pauses that voice. The voice comes from the
 * button's tag, which is set when the row is bound.
 */
package com.garrorex.yueya.bookdetail;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.entity.voice.Voice;

import kale.bottomtab.view.RadioImageView;

final class PlayCheckedListener implements kale.bottomtab.view.OnCheckedChangeListener {
    final VoiceItem item;

    PlayCheckedListener(VoiceItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(RadioImageView v, boolean checked) {
        Voice voice = (Voice) v.getTag();
        if (checked) {
            // The book that was playing before this call, compared after a successful play to
            // decide whether to record a play.
            PlayerBook last = BookDetailFragment.playerManager.getCurrentBook();
            // When play returns false, the button is set back to unchecked.
            if (BookDetailFragment.playerManager
                    .play(BookDetailFragment.presenter.getBook(), voice)) {
                this.item.fragment.selectedVoiceId = voice.getVoiceId();
                this.item.fragment.adapter.notifyDataSetChanged();
                // A play is recorded only when nothing was playing or the previous voice id
                // differs, so resuming the same voice records nothing.
                if (last == null
                        || !this.item.fragment.selectedVoiceId
                                .equals(last.voiceId)) {
                    BookDetailFragment.presenter.recordPlay(voice
                            .getVoiceId());
                }
                AnalyticsTracker
                        .trackEvent("BookPageEvent",
                                "Play",
                                "Click");
            } else
                v.setChecked(false);
        } else {
            // Unchecking pauses this voice and is tracked as a pause.
            BookDetailFragment.playerManager.pauseVoice(voice);
            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "Pause",
                    "Click");
        }
    }
}
