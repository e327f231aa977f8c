/*
 * Completion listener that rewinds the player to the start after each playback, so the same
 * MediaPlayer can play again from the beginning.
 */
package cn.tormerio.weishang.home_page;

import android.media.MediaPlayer;

final class MipcaCaptureBeepCompletionListener implements MediaPlayer.OnCompletionListener {
   final MipcaActivityCapture capture;

   MipcaCaptureBeepCompletionListener(MipcaActivityCapture capture) {
      this.capture = capture;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      player.seekTo(0);
   }
}
