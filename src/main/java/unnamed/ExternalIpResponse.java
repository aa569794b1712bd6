package unnamed;

/** The JSON answer of the external IP lookup: the address and where it is (country as its code). */
public class ExternalIpResponse {
    String ip;
    String country;
    String city;
    String region;
}
