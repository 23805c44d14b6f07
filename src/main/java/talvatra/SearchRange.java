/*
 * A fixed set of variants, each with an isFromStart flag and an apply that posts one licensing
 * message and title through StatusSink.reportMessage. createFromStart, createUntilEnd and
 * createNone set the flag true; the two date variants set it false. createNone's apply does
 * nothing.
 */
package talvatra;

import java.util.Date;

public abstract class SearchRange {
  public final boolean isFromStart;

  public static SearchRange createFromStart () {
    return new SearchRange (true) {
      public final void apply(StatusSink target) {
        target.reportMessage(LicenseStrings.getProfessionalDemoExpiredMessage(), LicenseStrings.getProfessionalDemoExpiredTitle());
      }
    };
  }

  /**
   * The date is captured when the factory runs and used in the message on every apply.
   */
  public static SearchRange createFromDate(final Date date) {
    return new SearchRange (false) {
      public final void apply(StatusSink target) {
        target.reportMessage(LicenseStrings.getDemoExpiryMessage(date), LicenseStrings.getProfessionalDemoReminderTitle());
      }
    };
  }

  public static SearchRange createUntilDate(final Date date) {
    return new SearchRange (false) {
      public final void apply(StatusSink target) {
        target.reportMessage(LicenseStrings.getLicenseExpiredMessage(date), LicenseStrings.getFreeUpdatesExpiredTitle());
      }
    };
  }

  public static SearchRange createUntilEnd() {
    return new SearchRange(true) {
      public final void apply(StatusSink target) {
        target.reportMessage(LicenseStrings.getOlderVersionMessage(), LicenseStrings.getFreeUpdatesExpiredTitle());
      }
    };
  }

  public static SearchRange createNone() {
    return new SearchRange(true) {
      public final void apply(StatusSink statusSink) {
      }
    };
  }

  /**
   * Private, so only the factory methods here create instances.
   */
  private SearchRange(boolean fromStart) {
    this.isFromStart = fromStart;
  }

  public abstract void apply(StatusSink paramStatusSink);
}
