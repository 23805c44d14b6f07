/*
 * A two-button radio option whose buttons carry Boolean values, converted through
 * ValueConverters.BOOLEAN. create builds it with the plain matcher and no column group, while
 * createWithOwner uses the grouped matcher and a new ColumnGroup. The flag accessors, and their
 * isSelected and setSelected aliases, go through the inherited select call and value field.
 */
package talvatra;

public final class BooleanChoiceOption extends RadioGroupPanel {

    public static BooleanChoiceOption create(String optionName, String labelNo, String labelYes) {
        return new BooleanChoiceOption(optionName, labelNo, labelYes, PLAIN_MATCHER, null);
    }

    public static BooleanChoiceOption createWithOwner(String optionName, String labelNo, String labelYes) {
        return new BooleanChoiceOption(optionName, labelNo, labelYes, GROUPED_MATCHER, new ColumnGroup());
    }

    private BooleanChoiceOption(String optionName, String labelNo, String labelYes, ValueMatcher matcherFn, ColumnGroup group) {
        super(optionName, matcherFn, ValueConverters.BOOLEAN, group);
        // The first button added is the "no" choice and maps to FALSE; the second maps to TRUE.
        this.addButton(labelNo, Boolean.FALSE);
        this.addButton(labelYes, Boolean.TRUE);
    }

    public final void setFlag(boolean value) {
        select(value ? Boolean.TRUE : Boolean.FALSE);
    }

    public final boolean getFlag() {
        // The cast relies on value holding a Boolean, which both registered buttons supply.
        return ((Boolean) value).booleanValue();
    }

    public final boolean isSelected() {
        return getFlag();
    }

    public final void setSelected(boolean value) {
        setFlag(value);
    }

    public final void setEnabled(boolean enabled) {
        setEnabledState(enabled);
    }

}
