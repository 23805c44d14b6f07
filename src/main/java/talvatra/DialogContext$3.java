/*
 * Action that calls dismiss on its owning DialogContext when performed.
 */
package talvatra;

public final class DialogContext$3 extends BaseAction
{
  public final DialogContext outer;

  public DialogContext$3(DialogContext outer, String name)
  {
    super(name);
    this.outer = outer;
  }

  public final void perform2()
  {
      this.outer.dismiss();
  }
}
