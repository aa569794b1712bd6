package unnamed;

import net.valvinex.support.ui.TextConfig;

/**
 * One onboarding page: its texts, its icon, and the text configs that override the splash-wide
 * ones for its description and its title.
 */
public class OnboardingPage {

    private final String description;
    private final String title;
    private final int icon;
    private final TextConfig descriptionConfig;
    private final TextConfig titleConfig;

    public OnboardingPage(String description, String title, int icon, TextConfig descriptionConfig,
                          TextConfig titleConfig) {
        this.description = description;
        this.title = title;
        this.icon = icon;
        this.descriptionConfig = descriptionConfig;
        this.titleConfig = titleConfig;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public TextConfig getDescriptionConfig() {
        return descriptionConfig;
    }

    public TextConfig getTitleConfig() {
        return titleConfig;
    }
}
