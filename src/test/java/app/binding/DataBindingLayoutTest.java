/*
 * Inflates the login agreement layout through DataBindingUtil under Robolectric. It checks that
 * the app's binding mapper returns a CheckItemBindingImpl already tagged on its root view.
 */
package app.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutTest {

    @Test
    public void loginAgreementLayoutIsBoundThroughTheAppMapper() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        CheckItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_login_agreement, null, false);

        assertTrue(binding instanceof CheckItemBindingImpl);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Each field must be the very view that carries the matching id, so renaming an id in the
        // layout or a field in the binding class fails these identity checks.
        assertSame(binding.getRoot().findViewById(R.id.position), binding.agreeCheckBox);
        assertSame(binding.getRoot().findViewById(R.id.check), binding.agreementText);
        assertSame(binding.getRoot().findViewById(R.id.temperature), binding.tvSend);
    }
}
