/*
 * Action that calls confirm on its owning DialogContext when performed.
 */
package talvatra;

public final class DialogContext$4 extends BaseAction
{
  public final DialogContext outer;

  public DialogContext$4(DialogContext outer, String name)
  {
    super(name);
    this.outer = outer;
  }

  public final void perform2()
  {
      this.outer.confirm();
  }
}
