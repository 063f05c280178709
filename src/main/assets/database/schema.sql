-- The guide's content as it ships with the app: this schema and seed.sql are loaded, in that
-- order, into the SQLite database guide.db on first use (DatabaseSettings) and read by the
-- repositories. The stand-in server reads the same two files for routing and place search.
-- Each statement ends with ";" at the end of a line; lines starting with "--" are comments.
--
-- category(id, parent_id, type, name, icon)
--     Category trees. type: PLACE, EVENT, TRIP, ARTICLE or PAGE; parent_id is NULL at the top.
--     icon and item_photo.file are media file names, served as <base url>media/<size>/<file>
--     (size: small, medium, large, xlarge).
-- item(id, type, name, slug, category_id, description, lat, lng, address, www, place_id,
--      start_date, end_date, distance_m, duration_min, difficulty)
--     Every guide item; type as in category. description is HTML. lat/lng: the position (a
--     trip's start; NULL when the item has none). Events: place_id is the place they are held
--     in, dates are 'YYYY-MM-DD HH:MM'. Trips: length in metres, duration in minutes,
--     difficulty 1 easy, 2 medium, 3 difficult, 4 very hard. Trip 8 is the GPX trip
--     (ApplicationSettings.tripsGpxId). Pages have slugs: app-info, app-accessibility,
--     privacy-policy.
-- item_photo(item_id, seq, file, description, credit)   An item's photos, in order.
-- item_param(item_id, param_id, value)                  Boolean params (value 0/1); 1 = for kids.
-- trip_point(trip_id, seq, lat, lng, alt)               Each trip's trace, in order; alt in metres.
-- trip_place(trip_id, seq, place_id)                    The places along a trip, in order.
-- trip_segment(trip_id, segment_id)                     The trail segments a trip runs over.
-- segment_point(segment_id, seq, lat, lng, alt)         The trail network: each segment's polyline,
--     in order. Segments meet where an end point of one equals an end point of another.
-- segment_param(segment_id, param_id, value)            Param 3 (RouterSettings.segmentColorParamId):
--     the colour, a param_id of RouterSettings.defaultColorParamsJson (1 red, 2 blue, 3 green,
--     4 black, 5 yellow, 17 blue-yellow).
-- map_tile(id, name, url)                               Tile sources; url is a template with {z},
--     {x} and {y} under the base URL.

CREATE TABLE category (id INTEGER PRIMARY KEY, parent_id INTEGER, type TEXT NOT NULL, name TEXT NOT NULL, icon TEXT NOT NULL);
CREATE TABLE item (
    id INTEGER PRIMARY KEY, type TEXT NOT NULL, name TEXT NOT NULL, slug TEXT UNIQUE,
    category_id INTEGER NOT NULL REFERENCES category(id), description TEXT NOT NULL DEFAULT '',
    lat REAL, lng REAL, address TEXT, www TEXT, place_id INTEGER REFERENCES item(id),
    start_date TEXT, end_date TEXT, distance_m INTEGER, duration_min INTEGER, difficulty INTEGER
);
CREATE TABLE item_photo (item_id INTEGER NOT NULL, seq INTEGER NOT NULL, file TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', credit TEXT NOT NULL DEFAULT '', PRIMARY KEY (item_id, seq));
CREATE TABLE item_param (item_id INTEGER NOT NULL, param_id INTEGER NOT NULL, value INTEGER NOT NULL, PRIMARY KEY (item_id, param_id));
CREATE TABLE trip_point (trip_id INTEGER NOT NULL, seq INTEGER NOT NULL, lat REAL NOT NULL, lng REAL NOT NULL, alt REAL NOT NULL, PRIMARY KEY (trip_id, seq));
CREATE TABLE trip_place (trip_id INTEGER NOT NULL, seq INTEGER NOT NULL, place_id INTEGER NOT NULL, PRIMARY KEY (trip_id, seq));
CREATE TABLE trip_segment (trip_id INTEGER NOT NULL, segment_id INTEGER NOT NULL, PRIMARY KEY (trip_id, segment_id));
CREATE TABLE segment_point (segment_id INTEGER NOT NULL, seq INTEGER NOT NULL, lat REAL NOT NULL, lng REAL NOT NULL, alt REAL NOT NULL, PRIMARY KEY (segment_id, seq));
CREATE TABLE segment_param (segment_id INTEGER NOT NULL, param_id INTEGER NOT NULL, value INTEGER NOT NULL, PRIMARY KEY (segment_id, param_id));
CREATE TABLE map_tile (id TEXT PRIMARY KEY, name TEXT NOT NULL, url TEXT NOT NULL);
