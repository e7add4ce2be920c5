/*
 * Checks ADVideoServant.parseResult on hand-written answers: it gives null unless result is an
 * object holding videolist, and otherwise keeps the videos and their copies in answer order.
 */
package com.calbedor.plugin.videoplayer.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADVideoServantTest {

    @Test
    public void parseResultRules() {
        // An empty body and an answer with no result both give null rather than an empty Result.
        assertNull(ADVideoServant.parseResult(""));
        assertNull(ADVideoServant.parseResult("{\"returncode\":0,\"message\":\"ok\"}"));

        Result<List<RealAddressVideo>> result = ADVideoServant.parseResult("{\"returncode\":0,\"message\":\"ok\","
                + "\"result\":{\"videolist\":["
                + "{\"vid\":\"A\",\"copieslist\":[{\"playurl\":\"a1\"},{\"playurl\":\"a2\"}]},"
                + "{\"vid\":\"B\",\"copieslist\":[{\"playurl\":\"b1\"},{\"playurl\":\"b2\"}]}]}}");
        assertEquals("ok", result.message);
        List<RealAddressVideo> videos = result.getResult();
        assertEquals(2, videos.size());
        assertEquals("A", videos.get(0).vid);
        // Index 1 of A and index 0 of B show that neither list is reordered or mixed.
        assertEquals("a2", videos.get(0).getmLists().get(1).getPlayurl());
        assertEquals("B", videos.get(1).vid);
        assertEquals("b1", videos.get(1).getmLists().get(0).getPlayurl());
    }

    @Test
    public void parseResultMissingParts() {
        List<RealAddressVideo> videos = ADVideoServant.parseResult("{\"returncode\":0,\"result\":{\"videolist\":["
                + "{\"vid\":\"A\"},{\"vid\":\"B\",\"copieslist\":[{\"playurl\":\"b1\"}]}]}}").getResult();
        // A video without copieslist still parses, with an empty list, and the next video is
        // unaffected.
        assertTrue(videos.get(0).getmLists().isEmpty());
        assertEquals("b1", videos.get(1).getmLists().get(0).getPlayurl());

        // A string result and an object lacking videolist both give null.
        assertNull(ADVideoServant.parseResult("{\"returncode\":0,\"result\":\"none\"}"));
        assertNull(ADVideoServant.parseResult("{\"returncode\":0,\"result\":{}}"));
    }
}
