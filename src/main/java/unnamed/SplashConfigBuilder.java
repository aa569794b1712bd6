/*
 * A fluent holder for the splash configuration. Each setter stores its value and returns the same
 * builder, so calls can be chained. The getters read the stored values back. Nothing is checked or
 * copied: lists and configs are kept by reference.
 */
package unnamed;

import android.app.Activity;

import net.valvinex.support.ui.TextConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * What the splash screen shows: its background, the text configs every onboarding page starts
 * from, the onboarding pages, and the activity it opens when it is done.
 */
public class SplashConfigBuilder {

    /**
     * A drawable resource id; it stays 0 until setBackground is called.
     */
    private int background;
    /**
     * Starts as a new TextConfig, so the getter returns a config even when no setter is called,
     * unless a caller explicitly sets null.
     */
    private TextConfig titleConfig = new TextConfig();
    private TextConfig descriptionConfig = new TextConfig();
    /**
     * Starts as an empty list, so getPages never returns null without an explicit setPages(null).
     * setPages keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<OnboardingPage> pages = new ArrayList<>();
    /**
     * Null until setMainActivity is called.
     */
    private Class<? extends Activity> mainActivity;

    public SplashConfigBuilder setBackground(int drawable) {
        this.background = drawable;
        return this;
    }

    public SplashConfigBuilder setTitleConfig(TextConfig titleConfig) {
        this.titleConfig = titleConfig;
        return this;
    }

    public SplashConfigBuilder setDescriptionConfig(TextConfig descriptionConfig) {
        this.descriptionConfig = descriptionConfig;
        return this;
    }

    public SplashConfigBuilder setPages(List<OnboardingPage> pages) {
        this.pages = pages;
        return this;
    }

    public SplashConfigBuilder setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }

    public int getBackground() {
        return background;
    }

    public TextConfig getTitleConfig() {
        return titleConfig;
    }

    public TextConfig getDescriptionConfig() {
        return descriptionConfig;
    }

    public List<OnboardingPage> getPages() {
        return pages;
    }

    public Class<? extends Activity> getMainActivity() {
        return mainActivity;
    }
}
