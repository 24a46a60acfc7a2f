package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Date;

import org.junit.Test;

public class CryptoDateHelperTest {

    @Test
    public void cryptoRoundTripsDeterministicallyAsUrlSafeText() throws Exception {
        // Encryption is deterministic per key, and its output comes through URL encoding
        // unchanged, so it can go into a query string as is.
        String cipher = Crypto.encrypt("13800000000", "YOUR_ENCRYPTION_KEY");
        assertEquals(cipher, Crypto.encrypt("13800000000", "YOUR_ENCRYPTION_KEY"));
        assertEquals(cipher, URLEncoder.encode(cipher, "UTF-8"));
        assertEquals("13800000000", Crypto.decrypt(cipher, "YOUR_ENCRYPTION_KEY"));
        // The same text under another key must give a different cipher.
        assertNotEquals(cipher, Crypto.encrypt("13800000000", "YOUR_ORDER_KEY"));
        // Non-ASCII text must survive the round trip byte for byte.
        assertEquals("饱粉", Crypto.decrypt(Crypto.encrypt("饱粉", "k"), "k"));
    }

    @Test
    public void cryptoRefusesForeignText() {
        // decrypt returns null rather than throwing for a wrong key or non-hex input; encrypt
        // returns null for null text.
        assertNull(Crypto.decrypt(Crypto.encrypt("secret", "a"), "b"));
        assertNull(Crypto.decrypt("not hex", "a"));
        assertNull(Crypto.encrypt(null, "a"));
    }

    @Test
    public void dateHelperParsesWhatItFormats() {
        // Milliseconds are cut off because the text form keeps only whole seconds.
        Date now = new Date((System.currentTimeMillis() / 1000) * 1000);
        assertEquals(now, DateHelper.parse(DateHelper.format(now)));
        assertEquals(now, DateHelper.parseDate(DateHelper.formatDate(now)));
        assertEquals("1990-01-01 01:01:01", DateHelper.format(DateHelper.parse("1990-01-01 01:01:01")));
    }

    @Test
    public void unreadableDatesBecomeTheUnsetDate() {
        assertEquals(DateHelper.defaultDate(), DateHelper.parse(null));
        assertEquals(DateHelper.defaultDate(), DateHelper.parse("null"));
        // Month 13 and hour 99 are refused rather than rolled into a later date.
        assertEquals(DateHelper.defaultDate(), DateHelper.parse("2020-13-45 99:00:00"));
        assertFalse(DateHelper.isValidDate(DateHelper.defaultDate()));
        assertFalse(DateHelper.isSet(null));
        assertTrue(DateHelper.isValid(new Date()));
        assertEquals("", DateHelper.format(null));
    }

    @Test
    public void addMovesByDays() {
        // 2026 is not a leap year, so 28 February plus one day is 1 March.
        Date start = DateHelper.parse("2026-02-28 10:00:00");
        assertEquals("2026-03-01 10:00:00", DateHelper.format(DateHelper.add(start, 1)));
    }
}
