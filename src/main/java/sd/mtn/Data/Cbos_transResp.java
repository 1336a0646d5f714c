package sd.mtn.Data;

/**
 * Outcome of one mobile-money request, as the Cbos_*Resp holders carry it. Nothing in the project
 * reads or writes its values, so it holds none.
 */
public class Cbos_transResp {
}
