package de.javasoft.swing.docking;

/**
 * Runs the transitions off the event thread so they do not block it.
 */
final class UpdateThread extends Thread {
   private TransitionTask prepare;
   private Runnable update;
   private TransitionTask finish;
   private Runnable cleanup;

   public UpdateThread(TransitionTask prepare, Runnable update, TransitionTask finish, Runnable cleanup) {
      this.prepare = prepare;
      this.update = update;
      this.finish = finish;
      this.cleanup = cleanup;
   }

   /**
    * Prepare and finish may be null and are skipped; update and cleanup must not be null.
    */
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
