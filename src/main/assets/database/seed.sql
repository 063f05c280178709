-- Seed data of the guide around Częstochowa; the tables are described in schema.sql.

INSERT INTO category (id, parent_id, type, name, icon) VALUES
    (1, NULL, 'PLACE', 'Zabytki', 'cat-monuments.png'),
    (2, 1, 'PLACE', 'Kościoły i klasztory', 'cat-church.png'),
    (3, 1, 'PLACE', 'Zamki', 'cat-castle.png'),
    (4, NULL, 'PLACE', 'Przyroda', 'cat-nature.png'),
    (5, 4, 'PLACE', 'Rezerwaty', 'cat-reserve.png'),
    (6, 4, 'PLACE', 'Parki', 'cat-park.png'),
    (10, NULL, 'TRIP', 'Trasy rowerowe', 'cat-bike.png'),
    (11, 10, 'TRIP', 'Szlaki turystyczne', 'cat-trail.png'),
    (12, 10, 'TRIP', 'Trasy rodzinne', 'cat-family.png'),
    (13, 10, 'TRIP', 'Trasy MTB', 'cat-mtb.png'),
    (14, NULL, 'TRIP', 'Ślady GPX', 'cat-gpx.png'),
    (20, NULL, 'EVENT', 'Imprezy rowerowe', 'cat-event.png'),
    (21, NULL, 'EVENT', 'Kultura', 'cat-culture.png'),
    (30, NULL, 'ARTICLE', 'Poradniki', 'cat-guide.png'),
    (31, NULL, 'PAGE', 'Strony', 'cat-page.png');

-- Places
INSERT INTO item (id, type, name, category_id, description, lat, lng, address, www) VALUES
    (1, 'PLACE', 'Jasna Góra', 2, '<p>Klasztor paulinów z XIV wieku, jedno z najważniejszych sanktuariów w Polsce. Z wieży roztacza się widok na całe miasto.</p>', 50.8125, 19.0973, 'ul. o. A. Kordeckiego 2, 42-225 Częstochowa', 'https://jasnagora.pl'),
    (2, 'PLACE', 'Zamek w Olsztynie', 3, '<p>Ruiny gotyckiego zamku na wapiennym wzgórzu, jednego z Orlich Gniazd. Latem odbywają się tu turnieje rycerskie.</p>', 50.7503, 19.2713, 'ul. Zamkowa, 42-256 Olsztyn', 'https://olsztyn-jura.pl'),
    (3, 'PLACE', 'Rezerwat Sokole Góry', 5, '<p>Rezerwat przyrody z wapiennymi skałkami, jaskiniami i bukowym lasem.</p>', 50.7585, 19.2500, 'Zrębice, 42-256 Olsztyn', NULL),
    (4, 'PLACE', 'Park Lisiniec', 6, '<p>Park nad zalewem Adriatyk z plażą, placem zabaw i ścieżkami rowerowymi.</p>', 50.8185, 19.1570, 'ul. Kąpielowa, 42-202 Częstochowa', NULL);

-- Events, held in places
INSERT INTO item (id, type, name, category_id, description, lat, lng, place_id, start_date, end_date) VALUES
    (11, 'EVENT', 'Rowerowa pielgrzymka na Jasną Górę', 20, '<p>Przejazd rowerzystów z całego regionu zakończony mszą na wałach.</p>', 50.8125, 19.0973, 1, '2026-05-16 09:00', '2026-05-16 14:00'),
    (12, 'EVENT', 'Turniej rycerski na zamku w Olsztynie', 21, '<p>Pokazy walk, łucznictwa i dawnych rzemiosł u stóp zamku.</p>', 50.7503, 19.2713, 2, '2026-07-04 10:00', '2026-07-05 18:00');

-- Trips: length, duration and difficulty; trip 8 is the GPX trip
INSERT INTO item (id, type, name, category_id, description, lat, lng, distance_m, duration_min, difficulty) VALUES
    (5, 'TRIP', 'Szlak Orlich Gniazd: Jasna Góra – Olsztyn', 11, '<p>Z Jasnej Góry przez centrum i Lisiniec do zamku w Olsztynie.</p>', 50.8125, 19.0973, 15480, 75, 2),
    (6, 'TRIP', 'Rodzinna trasa do Mstowa', 12, '<p>Płaska trasa przez park Lisiniec do Mstowa, dobra na wycieczkę z dziećmi.</p>', 50.8113, 19.1203, 11680, 60, 1),
    (7, 'TRIP', 'Przez Mirów do Olsztyna', 13, '<p>Leśne dukty i piaszczyste podjazdy przez Mirów i Kusięta.</p>', 50.8113, 19.1203, 12720, 70, 3),
    (8, 'TRIP', 'Ślad GPX: Blachownia – Częstochowa', 14, '<p>Nagrany ślad przejazdu z Blachowni do Częstochowy.</p>', 50.7700, 18.9750, 9160, 45, 1),
    (9, 'TRIP', 'Leśna trasa do Blachowni', 11, '<p>Z centrum pod Jasną Górę i lasami do Blachowni.</p>', 50.8113, 19.1203, 11340, 65, 4);

-- Articles and pages
INSERT INTO item (id, type, name, slug, category_id, description) VALUES
    (21, 'ARTICLE', 'Jak przygotować rower do sezonu', NULL, 30, '<p>Sprawdź ciśnienie w oponach, hamulce i łańcuch, zanim wyruszysz w trasę.</p>'),
    (22, 'ARTICLE', 'Rowerem po Jurze Krakowsko-Częstochowskiej', NULL, 30, '<p>Jura to skałki, zamki i lasy. Najlepsze trasy zaczynają się w Częstochowie.</p>'),
    (23, 'PAGE', 'O aplikacji', 'app-info', 31, '<p>Przewodnik rowerowy po Częstochowie i okolicach: trasy, miejsca, wydarzenia i wyszukiwanie tras.</p>'),
    (24, 'PAGE', 'Deklaracja dostępności', 'app-accessibility', 31, '<p>Aplikacja jest częściowo zgodna z WCAG 2.1 na poziomie AA. Uwagi prosimy zgłaszać przez formularz zgłoszeń.</p>'),
    (25, 'PAGE', 'Polityka prywatności', 'privacy-policy', 31, '<p>Aplikacja przetwarza położenie urządzenia tylko na nim, do pokazania go na mapie i wyszukania tras.</p>');

INSERT INTO item_photo (item_id, seq, file, description, credit) VALUES
    (1, 1, 'jasna-gora.jpg', 'Klasztor od strony wałów', 'UM Częstochowa'),
    (2, 1, 'zamek-olsztyn.jpg', 'Wieża zamku', 'UM Częstochowa'),
    (2, 2, 'zamek-olsztyn-2.jpg', 'Ruiny zamku zimą', 'UM Częstochowa'),
    (3, 1, 'sokole-gory.jpg', 'Skałki w rezerwacie', 'UM Częstochowa'),
    (4, 1, 'lisiniec.jpg', 'Zalew Adriatyk', 'UM Częstochowa'),
    (5, 1, 'szlak-orlich-gniazd.jpg', 'Szlak pod Olsztynem', 'UM Częstochowa'),
    (7, 1, 'mirow.jpg', 'Leśna droga w Mirowie', 'UM Częstochowa'),
    (11, 1, 'pielgrzymka.jpg', 'Rowerzyści pod Jasną Górą', 'UM Częstochowa'),
    (21, 1, 'serwis.jpg', 'Przegląd roweru', 'UM Częstochowa');

-- Param 1: for kids
INSERT INTO item_param (item_id, param_id, value) VALUES
    (4, 1, 1), (5, 1, 0), (6, 1, 1), (7, 1, 0), (8, 1, 1), (9, 1, 0);

INSERT INTO trip_place (trip_id, seq, place_id) VALUES
    (5, 1, 1), (5, 2, 4), (5, 3, 3), (5, 4, 2),
    (6, 1, 4),
    (7, 1, 3), (7, 2, 2),
    (9, 1, 1);

INSERT INTO trip_segment (trip_id, segment_id) VALUES
    (5, 1), (5, 2), (5, 3), (5, 4),
    (6, 2), (6, 7),
    (7, 5), (7, 6), (7, 4),
    (9, 1), (9, 8);

-- The trail network
INSERT INTO segment_param (segment_id, param_id, value) VALUES
    (1, 3, 3), (2, 3, 1), (3, 3, 1), (4, 3, 17), (5, 3, 2), (6, 3, 2), (7, 3, 5), (8, 3, 4);

INSERT INTO segment_point (segment_id, seq, lat, lng, alt) VALUES
    (1, 1, 50.8125, 19.0973, 293), (1, 2, 50.812, 19.105, 283), (1, 3, 50.8116, 19.113, 272), (1, 4, 50.8113, 19.1203, 262),
    (2, 1, 50.8113, 19.1203, 262), (2, 2, 50.8135, 19.132, 260), (2, 3, 50.816, 19.145, 257), (2, 4, 50.818, 19.156, 255),
    (3, 1, 50.818, 19.156, 255), (3, 2, 50.801, 19.18, 265), (3, 3, 50.785, 19.2, 275), (3, 4, 50.77, 19.218, 285),
    (4, 1, 50.77, 19.218, 285), (4, 2, 50.762, 19.24, 293), (4, 3, 50.756, 19.257, 302), (4, 4, 50.7503, 19.2713, 310),
    (5, 1, 50.8113, 19.1203, 262), (5, 2, 50.8, 19.135, 265), (5, 3, 50.79, 19.155, 267), (5, 4, 50.7845, 19.1735, 270),
    (6, 1, 50.7845, 19.1735, 270), (6, 2, 50.78, 19.19, 275), (6, 3, 50.775, 19.205, 280), (6, 4, 50.77, 19.218, 285),
    (7, 1, 50.818, 19.156, 255), (7, 2, 50.825, 19.19, 250), (7, 3, 50.83, 19.24, 245), (7, 4, 50.8325, 19.2825, 240),
    (8, 1, 50.8125, 19.0973, 293), (8, 2, 50.805, 19.06, 279), (8, 3, 50.795, 19.01, 264), (8, 4, 50.7835, 18.967, 250);

-- Trip traces
INSERT INTO trip_point (trip_id, seq, lat, lng, alt) VALUES
    (5, 1, 50.8125, 19.0973, 293), (5, 2, 50.812, 19.105, 283), (5, 3, 50.8116, 19.113, 272), (5, 4, 50.8113, 19.1203, 262),
    (5, 5, 50.8135, 19.132, 260), (5, 6, 50.816, 19.145, 257), (5, 7, 50.818, 19.156, 255), (5, 8, 50.801, 19.18, 265),
    (5, 9, 50.785, 19.2, 275), (5, 10, 50.77, 19.218, 285), (5, 11, 50.762, 19.24, 293), (5, 12, 50.756, 19.257, 302),
    (5, 13, 50.7503, 19.2713, 310),
    (6, 1, 50.8113, 19.1203, 262), (6, 2, 50.8135, 19.132, 260), (6, 3, 50.816, 19.145, 257), (6, 4, 50.818, 19.156, 255),
    (6, 5, 50.825, 19.19, 250), (6, 6, 50.83, 19.24, 245), (6, 7, 50.8325, 19.2825, 240),
    (7, 1, 50.8113, 19.1203, 262), (7, 2, 50.8, 19.135, 265), (7, 3, 50.79, 19.155, 267), (7, 4, 50.7845, 19.1735, 270),
    (7, 5, 50.78, 19.19, 275), (7, 6, 50.775, 19.205, 280), (7, 7, 50.77, 19.218, 285), (7, 8, 50.762, 19.24, 293),
    (7, 9, 50.756, 19.257, 302), (7, 10, 50.7503, 19.2713, 310),
    (8, 1, 50.77, 18.975, 250), (8, 2, 50.778, 19.03, 262), (8, 3, 50.79, 19.07, 275), (8, 4, 50.8, 19.095, 285),
    (9, 1, 50.8113, 19.1203, 262), (9, 2, 50.8116, 19.113, 272), (9, 3, 50.812, 19.105, 283), (9, 4, 50.8125, 19.0973, 293),
    (9, 5, 50.805, 19.06, 279), (9, 6, 50.795, 19.01, 264), (9, 7, 50.7835, 18.967, 250);

INSERT INTO map_tile (id, name, url) VALUES
    ('amistad', 'Amistad', 'tiles/amistad/{z}/{x}/{y}.png');
