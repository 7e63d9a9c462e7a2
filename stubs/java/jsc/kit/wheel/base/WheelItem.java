// Stand-in for the wheel library jsc.kit.wheel (jsc.kit.wheel.base.WheelItem), which Maven Central
// does not serve. Written from this project's callers: only the members they use.
package jsc.kit.wheel.base;

/** One entry of a wheel column: the text shown and the id the caller reads back. */
public class WheelItem {

    private final String showText;
    private final String labelId;

    public WheelItem(String showText, String labelId) {
        this.showText = showText;
        this.labelId = labelId;
    }

    public String getShowText() {
        return showText;
    }

    public String getLabelId() {
        return labelId;
    }
}
