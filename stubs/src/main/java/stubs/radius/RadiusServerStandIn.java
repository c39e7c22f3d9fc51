/*
 * STAND-IN: a small RADIUS server for trying and testing the program's RADIUS login check
 * (com.renvaza.network.radius.authentification.RadiusAuthentificationModel). The real RADIUS server is a
 * host this project does not contain. This one is built on TinyRadius's own RadiusServer, listens on the
 * loopback address only (authentication port 1812) and answers PAP requests from its own user table:
 * a known user with the right password gets an Access-Accept carrying the user's role as Connect-Info,
 * everything else an Access-Reject.
 */
package stubs.radius;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusException;
import org.tinyradius.util.RadiusServer;

public class RadiusServerStandIn extends RadiusServer {

    private final String sharedSecret;
    /** user name -> { password, role } */
    private final Map<String, String[]> users = new HashMap<String, String[]>();

    public RadiusServerStandIn(String sharedSecret) {
        this.sharedSecret = sharedSecret;
        setListenAddress(InetAddress.getLoopbackAddress());
    }

    /** Adds a user to the table: its password and the role answered as Connect-Info. */
    public void addUser(String user, String password, String role) {
        users.put(user, new String[] { password, role });
    }

    @Override
    public String getSharedSecret(InetSocketAddress client) {
        return sharedSecret;
    }

    @Override
    public String getUserPassword(String userName) {
        String[] user = users.get(userName);
        return user == null ? null : user[0];
    }

    @Override
    public RadiusPacket accessRequestReceived(AccessRequest request, InetSocketAddress client) throws RadiusException {
        RadiusPacket answer = super.accessRequestReceived(request, client);
        if (answer.getPacketType() == RadiusPacket.ACCESS_ACCEPT) {
            answer.addAttribute("Connect-Info", users.get(request.getUserName())[1]);
        }
        return answer;
    }

    /**
     * Starts the stand-in with shared secret "test" and the users given as arguments
     * (user password role ...), by default user "test" with password "test" and role "administrator".
     */
    public static void main(String[] args) {
        RadiusServerStandIn server = new RadiusServerStandIn("test");
        if (args.length < 3) {
            args = new String[] { "test", "test", "administrator" };
        }
        for (int i = 0; i + 2 < args.length; i += 3) {
            server.addUser(args[i], args[i + 1], args[i + 2]);
        }
        server.start(true, false);
        System.out.println("RADIUS stand-in listening on " + server.getListenAddress().getHostAddress() + ":" + server.getAuthPort());
    }
}
