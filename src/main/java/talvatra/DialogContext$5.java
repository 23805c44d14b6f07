/*
 * Action that calls apply on its owning DialogContext when performed.
 */
package talvatra;

public final class DialogContext$5 extends BaseAction
{
  public final DialogContext outer;

  public DialogContext$5(DialogContext outer, String name)
  {
    super(name);
    this.outer = outer;
  }

  public final void perform2()
  {
      this.outer.apply();
  }
}
