package com.renvaza.network.radius.authentification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.tinyradius.util.RadiusException;

import stubs.radius.RadiusServerStandIn;

class RadiusAuthentificationModelTest {

    @Test
    void answersTheRoleOfAnAcceptedUserAndRejectsAWrongPassword() throws Exception {
        RadiusServerStandIn server = new RadiusServerStandIn("test");
        server.addUser("test", "test", "operator");
        server.start(true, false);
        try {
            RadiusAuthentificationModel model = new RadiusAuthentificationModel();
            assertEquals("operator", model.authenticate("127.0.0.1", "test", "test", "test"));
            // A refused password surfaces as RadiusException, not as a null or empty role.
            assertThrows(RadiusException.class, () -> model.authenticate("127.0.0.1", "test", "test", "wrong"));
        } finally {
            // The server is stopped even when an assertion fails, so its socket is not left bound
            // for later tests.
            server.stop();
        }
    }
}
