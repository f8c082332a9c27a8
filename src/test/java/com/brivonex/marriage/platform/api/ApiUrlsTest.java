/*
 * Checks how ApiUrls reads the server's response envelope, a PduJson wrapping a ListJson of
 * strings, parsed by the app's shared Gson. One test covers which codes count as success and when
 * the message is toasted. The other covers list data, the pager and the more-pages check on good,
 * failed and null responses.
 */
package com.brivonex.marriage.platform.api;

import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    /**
     * Parses the way the app's requests do, through JsonRequest.GSON, with a TypeToken to keep the
     * nested generic type; the samples use unquoted names and single quotes, which Gson's fromJson
     * reads leniently.
     */
    private static PduJson<ListJson<String>> parse(String json) {
        return JsonRequest.GSON.fromJson(json, new TypeToken<PduJson<ListJson<String>>>() {}.getType());
    }

    @Test
    public void envelopeCodes() {
        assertTrue(ApiUrls.isSuccess(parse("{code:200}")));
        assertFalse(ApiUrls.isSuccess(parse("{code:501,message:'密码错误'}")));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(ApiUrls.isSuccessShowToast(parse("{code:501,message:'不显示'}"), false));
        assertEquals(0, ShadowToast.shownToastCount());

        // Code 500 passes isSuccess, but checkResponse with both flags true rejects it; 201 and
        // 404 fail, and none of these shows a toast, since the count after the reset is still
        // zero.
        assertTrue(ApiUrls.isSuccess(parse("{code:500}")));
        assertFalse(ApiUrls.checkResponse(parse("{code:500}"), true, true));
        assertFalse(ApiUrls.isSuccess(parse("{code:201,message:'金币不足'}")));
        assertFalse(ApiUrls.isSuccess(parse("{code:404}")));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void listsAndPaging() {
        PduJson<ListJson<String>> page = parse("{code:200,result:{data:['a','b'],page:{pager:{pageLastNum:3}}}}");
        assertEquals(Arrays.asList("a", "b"), ApiUrls.getListData(page));
        assertEquals(3, ApiUrls.getPager(page).getPageLastNum());
        // With pageLastNum 3, page 2 has more pages and page 3 does not; an empty data list ends
        // paging even on page 1 of 3.
        assertTrue(ApiUrls.hasMorePages(page, 2));
        assertFalse(ApiUrls.hasMorePages(page, 3));
        assertFalse(ApiUrls.hasMorePages(parse("{code:200,result:{data:[],page:{pager:{pageLastNum:3}}}}"), 1));

        // A failed response carries no result, so the list and pager are null and there are no
        // more pages; a null response also gives false rather than throwing.
        PduJson<ListJson<String>> empty = parse("{code:501,message:'x'}");
        assertNull(ApiUrls.getListData(empty));
        assertNull(ApiUrls.getPager(empty));
        assertFalse(ApiUrls.hasMorePages(empty, 0));
        assertFalse(ApiUrls.hasMorePages(null, 0));
    }
}
