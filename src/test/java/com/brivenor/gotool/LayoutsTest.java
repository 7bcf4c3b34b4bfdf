package com.brivenor.gotool;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.brivenor.gotool.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /** Each binding throws when its layout lost an id or gave a view another type. */
    @Test
    public void everyLayoutBindsThroughItsBindingClass() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(android.R.style.Theme_Material_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        assertNotNull(Main1Binding.inflate(inflater).getRoot());
        assertNotNull(Devicelist2Binding.inflate(inflater).getRoot());
        assertNotNull(Toollist3Binding.inflate(inflater).getRoot());
        assertNotNull(Goconfig4Binding.inflate(inflater).getRoot());
        assertNotNull(Godoctor4Binding.inflate(inflater).getRoot());
        assertNotNull(Terminal4Binding.inflate(inflater).getRoot());
        assertNotNull(Wifitool4Binding.inflate(inflater).getRoot());
        assertNotNull(SubConnectapBinding.inflate(inflater).getRoot());
        assertNotNull(SubDatetimepickerBinding.inflate(inflater).getRoot());
        assertNotNull(SubInfoBinding.inflate(inflater).getRoot());
        assertNotNull(SubLoadingBinding.inflate(inflater).getRoot());
        assertNotNull(SubValuepickerBinding.inflate(inflater).getRoot());
    }
}
