-- lfImage table of the image similarity engine, Apache Derby: one row per image and feature.
CREATE TABLE lfImage (
    id INTEGER GENERATED ALWAYS AS IDENTITY PRIMARY KEY,
    lfImageId VARCHAR(1024) NOT NULL,
    lfImageType VARCHAR(128) NOT NULL,
    lfImageFeature VARCHAR(32672) NOT NULL,
    lfImage0Dist REAL,
    lfImageTotal0Dist REAL
);
