/*
 * Inflates layouts through the binding classes with a themed inflater. It checks that each
 * abstract binding resolves to the expected concrete class and that each field is the very view
 * found by id under its root. A second test gives a root a tag naming another layout and expects
 * the mapper to refuse it with an exact message.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.databinding.ChatScreenBinding;
import app.databinding.ChatScreenBindingImpl;
import app.databinding.ChatSettingsBinding;
import app.databinding.ContentBinding;
import app.databinding.LoginFormBinding;
import app.databinding.RecyclerProgressBinding;
import app.databinding.TitleRowBinding;
import app.databinding.TitleRowSimpleBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {

    /**
     * The configured Application is the plain platform class, so wrapping it in AppTheme gives
     * inflation the app's theme.
     */
    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflateGivesTheMappedBindingWithItsViews() {
        TitleRowBinding row = TitleRowBinding.inflate(inflater, null, false);
        // inflate returns the concrete class the mapper picks, here TitleRowSimpleBinding.
        assertTrue(row instanceof TitleRowSimpleBinding);
        View root = row.getRoot();
        // assertSame checks identity, so each field must be the inflated view object itself, not
        // an equal copy.
        assertSame(root, row.linearRoot);
        assertSame(root.findViewById(ViewIds.textRowFirst), row.textFirst);
        assertSame(root.findViewById(ViewIds.constraintRowRoot), row.constraintRoot);
        assertSame(root.findViewById(ViewIds.textRowThird), row.textThird);

        // The one-argument inflate form is checked the same way.
        LoginFormBinding form = LoginFormBinding.inflate(inflater);
        assertTrue(form instanceof ChatSettingsBinding);
        root = form.getRoot();
        assertSame(root.findViewById(ViewIds.input_edit_text), form.emailInput);
        assertSame(root.findViewById(ViewIds.action_button), form.submitButton);
        assertSame(root.findViewById(ViewIds.inner_layout), form.rootLayout);

        ChatScreenBinding screen = ChatScreenBinding.inflate(inflater, null, false);
        assertTrue(screen instanceof ChatScreenBindingImpl);
        root = screen.getRoot();
        assertSame(root.findViewById(ViewIds.chatRecycler), screen.recycler);
        assertSame(root.findViewById(ViewIds.errorText), screen.footerSubtitle);
        assertSame(root.findViewById(ViewIds.chatContainer), screen.container);

        ContentBinding videos = ContentBinding.inflate(inflater);
        assertTrue(videos instanceof RecyclerProgressBinding);
        root = videos.getRoot();
        assertSame(root.findViewById(ViewIds.recyclerView), videos.recyclerView);
        assertSame(root.findViewById(ViewIds.progressBar), videos.loadingView);
        assertSame(root.findViewById(ViewIds.linearContainer), videos.emptyView);
    }

    @Test
    public void rootWithAnotherLayoutsTagIsRefused() {
        View view = inflater.inflate(LayoutIds.item_message, null, false);
        // The tag is overwritten with another layout's tag, so it no longer matches the layout id
        // requested below.
        view.setTag("layout/item_user_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, view, LayoutIds.item_message);
            // fail() runs only if getDataBinder returns without throwing.
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the requested layout and echoes the tag it received.
            assertEquals("The tag for item_message is invalid. Received: layout/item_user_0", e.getMessage());
        }
    }
}
