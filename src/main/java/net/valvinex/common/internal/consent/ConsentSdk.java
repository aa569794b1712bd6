/*
 * Holds the process-wide consent configuration and opens its screens. initWith must run before
 * instance(), which otherwise returns null. Only the first initWith creates the singleton; later
 * calls are ignored, even when they pass different configurations. The viewer configuration backs
 * both the privacy policy and the terms of service screens, which setAction switches between
 * before the intent is built. The about configuration backs viewAbout. inflateAgreementString
 * builds the consent sentence whose two titles open those viewer screens.
 */
package net.valvinex.common.internal.consent;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ConsentSdk {

    /**
     * volatile, together with the double check in initWith, lets callers of instance() see a fully
     * built object without taking the lock.
     */
    private static volatile ConsentSdk instance = null;

    public static void initWith(Context context, ConsentViewerConfiguration viewerConfiguration) {
        initWith(context, viewerConfiguration, null);
    }

    public static void initWith(Context context, ConsentViewerConfiguration viewerConfiguration, ConsentAboutConfiguration aboutConfiguration) {
        if (instance == null)
            synchronized (ConsentSdk.class) {
                if (instance == null)
                    instance = new ConsentSdk(context, viewerConfiguration, aboutConfiguration);
            }
    }

    public static ConsentSdk instance() {
        return instance;
    }

    /**
     * Weak, so the singleton does not keep the Context passed to initWith alive.
     */
    private WeakReference<Context> contextRef;
    private ConsentViewerConfiguration viewerConfiguration;
    private ConsentAboutConfiguration aboutConfiguration;

    private ConsentSdk(Context context, ConsentViewerConfiguration viewerConfiguration, ConsentAboutConfiguration aboutConfiguration) {
        this.contextRef = new WeakReference<>(context);
        this.viewerConfiguration = viewerConfiguration;
        // A null about configuration is replaced with a default one, so getAboutConfiguration
        // never returns null.
        this.aboutConfiguration = aboutConfiguration == null ? new ConsentAboutConfiguration() : aboutConfiguration;
    }

    public ConsentAboutConfiguration getAboutConfiguration() {
        return aboutConfiguration;
    }

    public ConsentViewerConfiguration getViewerConfiguration() {
        return viewerConfiguration;
    }

    /**
     * Builds the sentence as first part, terms title, second part and privacy title, and makes
     * only the two titles clickable. Each title's span covers the last title-length characters
     * just appended: a 16-character trimmed title appended to a 30-character builder spans 30 to
     * 46. Nothing happens if context or root is null.
     */
    public void inflateAgreementString(Context context, TextView root) throws IllegalAccessException, NoSuchFieldException {
        if (context != null && root != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    context.getResources().getString(ResourceIds.getStringId("consent_policy_first_part")).trim() + " "
            );

            // Append term of services title characters sequence
            builder.append(context.getResources().getString(ResourceIds.getStringId("consent_term_of_services_title")).trim());

            // Then apply action on span
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    ConsentSdk.this.viewTermsOfService(context);
                                }
                            },
                    builder.length() - context.getResources().getString(ResourceIds.getStringId("consent_term_of_services_title")).trim().length(),
                    builder.length(),
                    0
            );

            // Next, append separator part of services title characters sequence
            builder.append(" " + context.getResources().getString(ResourceIds.getStringId("consent_policy_second_part")) + " ");

            // W/o any action
            builder.setSpan(new ForegroundColorSpan(Color.BLACK),
                    builder.length(),
                    builder.length(),
                    0
            );

            builder.append(context.getResources().getString(ResourceIds.getStringId("consent_privacy_policy_title")).trim());
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    ConsentSdk.this.viewPrivacyPolicy(context);
                                }
                            },
                    builder.length() - context.getResources().getString(ResourceIds.getStringId("consent_privacy_policy_title")).trim().length(),
                    builder.length(),
                    0
            );

            // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
            // highlight hides the selection tint on press.
            root.setMovementMethod(LinkMovementMethod.getInstance());
            root.setHighlightColor(Color.TRANSPARENT);
            root.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }


    public void viewAbout(Context context) {
        if (context != null && aboutConfiguration != null)
            context.startActivity(aboutConfiguration.getConfigurationIntent(context));
    }

    public void viewPrivacyPolicy(Context context) {
        // Uses a default font scale of 200.0, passed along as the "font-scale" intent extra.
        viewPrivacyPolicy(context, 200.0F);
    }

    public void viewPrivacyPolicy(Context context, float fontScale) {
        if (context != null && viewerConfiguration != null) {
            // viewPrivacyPolicy sets action 1 and viewTermsOfService action 0 on the one shared
            // configuration right before building the intent, so whichever call runs last decides
            // which screen is shown.
            viewerConfiguration.setAction(1);
            context.startActivity(
                    viewerConfiguration.getConfigurationIntent(context).putExtra("font-scale", fontScale)
            );
        }
    }

    public void viewTermsOfService(Context context) {
        viewTermsOfService(context, 200.0F);
    }

    public void viewTermsOfService(Context context, float fontScale) {
        if (context != null && viewerConfiguration != null) {
            viewerConfiguration.setAction(0);
            context.startActivity(
                    viewerConfiguration.getConfigurationIntent(context).putExtra("font-scale", fontScale)
            );
        }
    }
}
