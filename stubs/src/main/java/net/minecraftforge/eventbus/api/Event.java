// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

public class Event {
  private boolean canceled;

  public boolean isCanceled() { return canceled; }
  /**
   * Any event can be canceled here, unlike Forge, which throws for events that are not cancelable.
   */
  public void setCanceled(boolean canceled) { this.canceled = canceled; }
  public void setResult(Result result) {}
  public enum Result {}
}
