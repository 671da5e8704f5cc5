-- lfImage table of the image similarity engine, PostgreSQL: one row per image and feature.
CREATE TABLE lfImage (
    id SERIAL PRIMARY KEY,
    lfImageId VARCHAR(1024) NOT NULL,
    lfImageType VARCHAR(128) NOT NULL,
    lfImageFeature TEXT NOT NULL,
    lfImage0Dist REAL,
    lfImageTotal0Dist REAL
);
