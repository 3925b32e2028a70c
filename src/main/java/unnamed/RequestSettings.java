package unnamed;

/**
 * Standalone options to merge into an ImageRequest with apply().
 */
public class RequestSettings extends BaseOptions<RequestSettings> {
}
