/*
 * Runs one selection change off the event dispatch thread, strictly in order: the optional prepare
 * animation, update, the optional finish animation, then cleanup. Only prepare and finish may be
 * null; update and cleanup are called unconditionally.
 */
package de.javasoft.swing.docking;

final class UpdateThread extends Thread {
   private SlideAnimator prepare;
   private Runnable update;
   private SlideAnimator finish;
   private Runnable cleanup;

   public UpdateThread(SlideAnimator prepare, Runnable update, SlideAnimator finish, Runnable cleanup) {
      this.prepare = prepare;
      this.update = update;
      this.finish = finish;
      this.cleanup = cleanup;
   }

   public final void run() {
      if (this.prepare != null) {
         this.prepare.run();
      }

      this.update.run();
      if (this.finish != null) {
         this.finish.run();
      }

      this.cleanup.run();
   }
}
