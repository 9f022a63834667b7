package com.obdarix.salesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obdarix.salesapp.objects.BusinessDo;
import com.obdarix.salesapp.objects.LoginDO;
import com.obdarix.salesapp.parsers.BaseHandler;
import com.obdarix.salesapp.webaccess.ServiceMethods;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply branches the parsers read: $200, $100, $300 and a malformed reply. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private static BaseHandler parse(ServiceMethods method, String reply) throws Exception {
		return BaseHandler.getParser(method, new ByteArrayInputStream(reply.getBytes("UTF-8")));
	}

	@Test
	public void loginReplies() throws Exception {
		BaseHandler ok = parse(ServiceMethods.WS_AUTHENTICATE_SALESUSER,
				"{\"ResultType\":\"$200\",\"Response\":\"{\\\"SUId\\\":5,\\\"Name\\\":\\\"Asha\\\"}\"}");
		assertEquals(1, ok.getStatus());
		assertEquals(5, ((LoginDO) ok.getData()).SUId);
		assertEquals("Asha", ((LoginDO) ok.getData()).Name);

		BaseHandler refused = parse(ServiceMethods.WS_AUTHENTICATE_SALESUSER, "{\"ResultType\":\"$100-No such user\"}");
		assertEquals(0, refused.getStatus());
		assertEquals("No such user", refused.getData());

		BaseHandler failed = parse(ServiceMethods.WS_AUTHENTICATE_SALESUSER, "{\"ResultType\":\"$300-Server busy\"}");
		assertEquals(0, failed.getStatus());
		assertEquals("Server busy", failed.getError());

		BaseHandler malformed = parse(ServiceMethods.WS_AUTHENTICATE_SALESUSER, "<html>");
		assertEquals(0, malformed.getStatus());
		assertNull(malformed.getData());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void businessTypeReplies() throws Exception {
		BaseHandler ok = parse(ServiceMethods.WS_GET_BUSTYPES,
				"{\"ResultType\":\"$200\",\"Response\":\"[{\\\"BTId\\\":3,\\\"BTName\\\":\\\"Bakery\\\"}]\"}");
		ArrayList<BusinessDo> types = (ArrayList<BusinessDo>) ok.getData();
		assertEquals(1, ok.getStatus());
		assertEquals(3, types.get(0).BTId);
		assertEquals("Bakery", types.get(0).BTName);

		assertEquals("Not allowed", parse(ServiceMethods.WS_GET_BUSTYPES, "{\"ResultType\":\"$100-Not allowed\"}").getData());
		assertEquals("Down", parse(ServiceMethods.WS_GET_BUSTYPES, "{\"ResultType\":\"$300-Down\"}").getData());
		assertEquals(0, parse(ServiceMethods.WS_GET_BUSTYPES, "").getStatus());
	}
}
