package language;

/**
 * One row of the language list: display name, language code, flag drawable and whether it is the
 * chosen one.
 */
public class LanguageItem {
    private final String name;
    private final String code;
    private final int flagRes;
    private boolean selected;

    public LanguageItem(String name, String code, int flagRes) {
        this.name = name;
        this.code = code;
        this.flagRes = flagRes;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlagRes() {
        return flagRes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
