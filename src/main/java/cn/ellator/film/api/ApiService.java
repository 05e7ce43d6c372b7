package cn.ellator.film.api;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiService {
    String getToken();
    String getById(int id) throws JSONException;
    String getByIdRange(int id, int start, int end) throws JSONException;
    String getByIdAndName(int id, int flag, String code) throws JSONException;
    String getByIdDetail(int id, int flag, String logoPath, String address, String code, float longitude) throws JSONException;
    String getIdAndName(int id, String code) throws JSONException;
    String submitBookingDetails(int id, String code, int payType, int payFrom, String prefix,
                                String city, String cinemaId, String screeningId, String ticketType,
                                String expectTime, float amount, List seats) throws JSONException;
    String queryNearby(int id, String code, String prefix, float latitude, float longitude,
                       int distance, String pagination, String query) throws JSONException;
    String listWithPaging(int id, String code, String prefix, int pageIndex, String pageSize,
                          int totalCount, String type) throws IOException, JSONException;
    String listFiltered(int id, String code, String prefix, int pageIndex, String pageSize,
                        String type) throws IOException, JSONException;
    String listWithFilters(int id, String code, String prefix, int pageIndex, String pageSize,
                           String cinemaId, int hallId, String sortType, int sessionId,
                           int isApp, JSONObject extra) throws IOException, JSONException;
    String listSorted(int id, String code, String prefix, int pageIndex, String pageSize,
                     String type, String city, String day0, int dayRange, float lon, int sessionId)
                     throws JSONException;
    String listAround(int id, String code, String prefix, String pageIndex, float latitude,
                     float longitude, JSONObject extra) throws JSONException;
    String listByRange(int id, String code, String prefix, String pageIndex, int pageSize,
                       String type) throws IOException, JSONException;
    String listExtended(int id, String code, String prefix, String pageIndex, String totalCount,
                       String type, String city, int pageSize, String day0, int limit,
                       String query) throws IOException, JSONException;
    String getByName(String sessionCode) throws JSONException;
    String getByNameAndId(String sessionCode, int flag) throws JSONException;
    String getByNameAndRange(String sessionCode, int start, int end) throws JSONException;
    String getByNameAndLabel(String sessionCode, int flag, String logoPath) throws JSONException;
    String getByNamePair(String sessionCode, String name) throws JSONException;
    String getByNamePairAndCount(String sessionCode, String name, int seatCount) throws IOException, JSONException;
    String getByNamePairExtended(String sessionCode, String name, int seatCount, String cinemaName,
                                 String level, String qrCode, String barCode, String ticketId)
                                 throws JSONException;
    String getByNameTriple(String sessionCode, String name, String cinemaName) throws JSONException;
    String getByNameQuad(String sessionCode, String name, String cinemaName, String level)
                         throws JSONException;
    String getByNameQuint(String sessionCode, String name, String cinemaName, String level,
                          String qrCode) throws JSONException;
    String getByNameSix(String sessionCode, String name, String cinemaName,
                       String level, String qrCode, String barCode) throws JSONException;
    String getByNameWithFloat(String sessionCode, String name, String cinemaName, String level,
                              String qrCode, String barCode, float amount, String code0, String day0,
                              String code1, String day1) throws JSONException;
    String getByNameFull(String sessionCode, String name, String cinemaName, String level,
                        String qrCode, String barCode, String ticketId, String code,
                        String day, String cinemaIdStr, String city, String cinemaId)
                        throws JSONException;
    String queryById(int id) throws IOException, JSONException;
    String queryByIdAndName(int id, String code) throws JSONException;
    String queryByName(String sessionCode) throws JSONException;
    String queryByNameAndId(String sessionCode, int flag) throws IOException, JSONException;
    String queryByNameRange(String sessionCode, int start, int end) throws JSONException;
    String queryByNamePair(String sessionCode, String name) throws JSONException;
    String queryByNameTriple(String sessionCode, String name, String cinemaName) throws JSONException;
    String queryByNameSix(String sessionCode, String name, String cinemaName,
                         String level, String qrCode, String barCode) throws JSONException;
    String queryByCodeId(int id) throws IOException, JSONException;
    String queryByCodeAndName(int id, String code) throws IOException, JSONException;
    String queryByCode(String sessionCode) throws JSONException;
    String queryByCodePair(String sessionCode, String name) throws JSONException;
    String queryByCodeSix(String sessionCode, String name, String cinemaName,
                         String level, String qrCode, String barCode) throws JSONException;
    String deleteByKey(String sessionCode) throws JSONException;
    String deleteByKeyPair(String sessionCode, String name) throws JSONException;
    String fetchByKey(String sessionCode) throws JSONException;
    String fetchByKeyPair(String sessionCode, String name) throws JSONException;
    String updateByKey(String sessionCode, String name) throws JSONException;
    String submitForm(String sessionCode, String name) throws IOException, JSONException;
    String uploadPayload(String sessionCode, String name) throws IOException, JSONException;
    String cancelOrder(String phone, String state) throws JSONException;
    String refreshSession(String phone, String state) throws JSONException;
}
