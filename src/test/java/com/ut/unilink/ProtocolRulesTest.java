package com.ut.unilink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ut.unilink.command2.ErrorMessages;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.ElectStatusField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the BLE jobs read a lock's answers by: status bits, status fields, error texts. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    @Test
    public void statusBitsAreReadLowestFirst() {
        assertArrayEquals(new int[]{1, 0, 1, 1, 0, 0, 0, 0}, new ByteBits((byte) 0x0D, 8).getBits());
    }

    @Test
    public void statusFieldTakesOneByteOnlyForKnownTypes() {
        assertEquals(1, new ElectStatusField((byte) 2).value.length);
        assertEquals(0, new ElectStatusField((byte) 3).value.length);
    }

    @Test
    public void errorCodesHaveTheirTexts() {
        assertEquals("防重复攻击校验码错误", ErrorMessages.describe(5));
        assertEquals("应答超时", ErrorMessages.describe(-1));
        assertEquals("未知错误", ErrorMessages.describe(19));
    }
}
